/*
 * A process-wide singleton that tracks whether the app has live activities and routes back presses
 * to a single listener. init registers lifecycle callbacks on the application. Each create raises
 * a counter and each destroy lowers it, and the foreground flag follows whether that counter is
 * above zero. Start, resume, pause and stop are ignored, so the flag reflects activities that are
 * created but not yet destroyed, not activities that are visible.
 */
package com.quameza.app.core.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quameza.app.core.MyFactory;

import lib.base.component.impl.NotificationListenerManager;

import java.util.HashMap;
import java.util.Map;

public class ActivityMgr extends NotificationListenerManager<IActivityBackListener> implements IActivityMgr {

    public static Map<String, Fragment> sFragmentMap = new HashMap<>();
    /**
     * Holds the number of created activities minus the number destroyed; only the lifecycle
     * callbacks registered in init change it.
     */
    public int mActivityAmount = 0;
    public boolean mIsInApp;
    public IActivityBackListener mBackListener;

    /**
     * The nested Holder class defers creating the instance until the first call, relying on class
     * initialization.
     */
    public static IActivityMgr getInstance() {
        return Holder.sInstance;
    }

    private void setAppStatus(boolean isInApp) {
        if (mIsInApp != isInApp) {
            mIsInApp = isInApp;
        }
    }


    @Override
    public boolean canBackPress() {
        // With no listener set, a back press is always allowed; otherwise the listener's answer is
        // returned unchanged.
        if (mBackListener != null) {
            return mBackListener.onBackPress();
        }
        return true;
    }

    /**
     * Must run before isApplicationForeground can report anything but false. Calling it twice
     * registers a second callback, and every activity is then counted twice.
     */
    @Override
    public void init() {
        ((Application) MyFactory.getApplication()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // A null activity is not counted.
                if (activity == null) return;
                mActivityAmount += 1;
                if (mActivityAmount > 0) {
                    setAppStatus(true);
                }

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Example: two activities created and one destroyed leaves the count at 1 and the
                // flag true; destroying the second drops it to 0 and the flag to false.
                mActivityAmount -= 1;
                if (mActivityAmount <= 0) {
                    setAppStatus(false);
                }

            }
        });
    }

    @Override
    public boolean isApplicationForeground() {
        return mIsInApp;
    }

    @Override
    public void startActivity(Context context, Fragment fragment, String tag) {
        startActivity(context, fragment, tag, true);
    }

    @Override
    public void startActivity(final Context context, final Fragment fragment, final String tag, final boolean isFgToBg) {

    }

    @Override
    public Intent getIntent(Fragment fragment, String tag) {
        return null;
    }

    @Override
    public void startActivity(Fragment fragment, String tag) {

    }

    @Override
    public void setActivityBackListener(IActivityBackListener listener) {
        // Replaces any earlier listener; passing null restores the default of always allowing
        // back.
        mBackListener = listener;
    }

    public static final class Holder {
        public static final IActivityMgr sInstance = new ActivityMgr();
    }

}
