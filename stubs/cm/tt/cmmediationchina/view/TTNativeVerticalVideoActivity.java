// Stand-in for the maker's vertical video ad screen: shows the pending draw/express ad with a close button.
package cm.tt.cmmediationchina.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ads.model.AdEntry;

public class TTNativeVerticalVideoActivity extends Activity {

    public static AdEntry pendingAd;

    public static void start(Context context) {
        Intent intent = new Intent(context, TTNativeVerticalVideoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdEntry entry = pendingAd;
        pendingAd = null;
        NativeInterstitialAdActivity.showAd(this, entry);
    }
}
