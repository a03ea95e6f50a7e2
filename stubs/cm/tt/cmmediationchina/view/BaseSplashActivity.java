// Stand-in for the maker's splash screen base: shows the splash ad slot, then goes to the main screen once.
package cm.tt.cmmediationchina.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.adapter.AdListenerAdapter;
import app.ads.mediation.core.api.AdEvent;
import app.ads.mediation.core.api.AdFactory;

/**
 * requestSplashAd shows the slot of getSplashAdKey in getContainer; the ad's close or failure, or
 * getDelayTime ms without an impression, leads to goToMain, once per request.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    public final Handler splashHandler = new Handler(Looper.getMainLooper());
    public AdListenerAdapter splashListener;
    public boolean splashDone = true;
    public boolean splashShown = false;
    public final Runnable splashTimeout = new Runnable() {
        @Override
        public void run() {
            if (!splashShown) {
                finishSplash();
            }
        }
    };
    public final Runnable splashEnd = new Runnable() {
        @Override
        public void run() {
            finishSplash();
        }
    };

    public abstract long getDelayTime();

    public abstract String getSplashAdKey();

    public abstract ViewGroup getContainer();

    public abstract void goToMain();

    public String getScene() {
        return getIntent() == null ? null : getIntent().getStringExtra("intent_extra_scene");
    }

    public void requestSplashAd() {
        splashDone = false;
        splashShown = false;
        AdFactory adFactory = AdManager.getInstance().createInstance(AdFactory.class);
        if (adFactory != null && splashListener == null) {
            splashListener = new AdListenerAdapter() {
                @Override
                public void onAdFailed(AdEvent event, int errorCode) {
                    if (isSplash(event)) {
                        finishSplash();
                    }
                }

                @Override
                public void onAdImpression(AdEvent event) {
                    if (isSplash(event)) {
                        splashShown = true;
                    }
                }

                @Override
                public void onAdClosed(AdEvent event) {
                    if (isSplash(event)) {
                        finishSplash();
                    }
                }
            };
            adFactory.addListener(splashListener);
        }
        splashHandler.postDelayed(splashTimeout, getDelayTime());
        if (adFactory == null || !adFactory.showSplash(this, getSplashAdKey(), getContainer())) {
            splashHandler.post(splashEnd);
        }
    }

    public boolean isSplash(AdEvent event) {
        return event != null && TextUtils.equals(event.getSlotName(), getSplashAdKey());
    }

    public void finishSplash() {
        if (splashDone) {
            return;
        }
        splashDone = true;
        splashHandler.removeCallbacks(splashTimeout);
        splashHandler.removeCallbacks(splashEnd);
        goToMain();
    }

    @Override
    protected void onDestroy() {
        splashHandler.removeCallbacksAndMessages(null);
        if (splashListener != null) {
            AdFactory adFactory = AdManager.getInstance().createInstance(AdFactory.class);
            if (adFactory != null) {
                adFactory.removeListener(splashListener);
            }
        }
        super.onDestroy();
    }
}
