// Stand-in for the maker's native interstitial screen: shows a loaded native ad full screen with a close button.
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.export.i.KsDrawAd;
import com.quameza.app.R;

import ad.sdk.provider.KsAdHelper;
import app.ads.model.AdEntry;
import app.ads.model.KsAdHolder;
import app.ads.model.TtAdHolder;

public class NativeInterstitialAdActivity extends Activity {

    /**
     * The entry holds SDK objects that cannot travel in an Intent, so it is handed over here.
     */
    public static AdEntry pendingEntry;

    public static boolean launch(Context context, AdEntry entry) {
        if (context == null || entry == null) {
            return false;
        }
        pendingEntry = entry;
        Intent intent = new Intent(context, NativeInterstitialAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdEntry entry = pendingEntry;
        pendingEntry = null;
        showAd(this, entry);
    }

    /**
     * The view of a loaded ad: the view itself, an express ad's view or a Kuaishou ad's view.
     */
    public static View adViewOf(Context context, Object ad) {
        if (ad instanceof View) {
            return (View) ad;
        }
        if (ad instanceof TtAdHolder && ((TtAdHolder) ad).ttAd != null) {
            return ((TtAdHolder) ad).ttAd.getExpressAdView();
        }
        if (ad instanceof KsAdHolder) {
            return KsAdHelper.createNativeAdView((KsAdHolder) ad);
        }
        if (ad instanceof KsDrawAd) {
            return ((KsDrawAd) ad).getDrawView(context);
        }
        return null;
    }

    /**
     * Fills the activity with the entry's ad and a close button; without an ad it just closes.
     */
    public static void showAd(final Activity activity, AdEntry entry) {
        View adView = entry == null ? null : adViewOf(activity, entry.view);
        if (adView == null) {
            activity.finish();
            return;
        }
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        root.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText(R.string.scene_close);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.setContentView(root);
    }
}
