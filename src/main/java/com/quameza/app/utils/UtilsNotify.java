package com.quameza.app.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class UtilsNotify {

    /**
     * True when the user has granted this app notification access.
     */
    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
