// Stand-in for the maker's Hxmob native-ad view builder: a plain container tagged with the ad.
package ad.sdk.provider;

import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdManager;
import app.ads.model.AdInfoHolder;

public class NativeAdViewFactory {

    public static View createView(AdInfoHolder holder) {
        if (holder == null || AdManager.getApplication() == null) {
            return null;
        }
        FrameLayout view = new FrameLayout(AdManager.getApplication());
        view.setTag(holder);
        return view;
    }
}
