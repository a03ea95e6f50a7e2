package com.quameza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class SystemUtil {

    /**
     * True when the activity behind the context is finishing or destroyed. A context that wraps
     * no activity counts as not finished.
     */
    public static boolean hasActivityFinish(Context context) {
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
