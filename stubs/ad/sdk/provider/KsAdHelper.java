// Stand-in for the maker's Kuaishou SDK helper: set-up, position ids (none are provided) and the native ad view.
package ad.sdk.provider;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdManager;
import app.ads.model.KsAdHolder;

public class KsAdHelper {

    public static Context context;

    public static void initKsSdk(Context ctx) {
        context = ctx;
    }

    /**
     * No Kuaishou position ids are provided to this app.
     */
    public static String getPositionId(String adType) {
        return null;
    }

    /**
     * A container that reports its show when attached and its clicks to the holder's listener.
     */
    public static View createNativeAdView(final KsAdHolder holder) {
        Context ctx = context != null ? context : AdManager.getApplication();
        if (holder == null || ctx == null) {
            return null;
        }
        FrameLayout view = new FrameLayout(ctx);
        view.setTag(holder);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.listener != null) {
                    holder.listener.onAdClicked(v, holder.ksAd);
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (holder.listener != null) {
                    holder.listener.onAdShow(holder.ksAd);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
