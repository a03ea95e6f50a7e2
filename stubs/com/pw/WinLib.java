// Stand-in for the Hxmob ad SDK's entry point (ads are not rebuilt: every load answers onError "no ad" on the main looper).
package com.pw;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pw.us.Setting;

public class WinLib {

    public static void load(final Setting setting) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (setting.getListener() != null) {
                    setting.getListener().onError("no ad");
                }
            }
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public static void show(Activity activity, Setting setting) {
    }
}
