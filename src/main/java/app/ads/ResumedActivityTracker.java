/*
 * Points AdManager.activity at the activity that most recently resumed, and clears it when that
 * same activity is destroyed. register installs one instance on the Application's lifecycle
 * callbacks. Only the resumed and destroyed callbacks act; the other five are empty.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps AdManager.activity on the activity in front, for the adapters that build their ads on an
 * activity.
 */
public class ResumedActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Set once by register. While it is non-null, later register calls return before registering
     * again.
     */
    private static ResumedActivityTracker sTracker;

    /**
     * Registers the one tracker with the application of the context.
     */
    public static synchronized void register(Context context) {
        // Skips a repeat registration, a null context, and a context whose application context is
        // not an Application, since only an Application can take lifecycle callbacks.
        if (sTracker != null || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        sTracker = new ResumedActivityTracker();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(sTracker);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdManager.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only if the destroyed activity is still the one held. Destroying an older
        // activity after a newer one resumed leaves the newer one in place.
        if (AdManager.activity == activity) {
            AdManager.activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
