/*
 * Holds a process-wide synchronized list of scanned-app items and walks the installed packages on
 * a new thread. asyncLoad returns at once, and a null context makes it do nothing.
 */
package com.quameza.app.core.antvirus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.quameza.app.core.item.virus.VirusItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppInfoList {

    /**
     * Single calls on the wrapper are locked, but iterating it still requires the caller to
     * synchronize on the list.
     */
    public static List<VirusItem> sAppInfos = Collections.synchronizedList(new ArrayList<VirusItem>());

    public static List<VirusItem> allAppInfo() {
        return sAppInfos;
    }

    public static void asyncLoad(final Context context) {
        if (context == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
                for (PackageInfo pck : packageInfo) {
                    // FLAG_SYSTEM is bit 0, so comparing the masked flags with 1 tests that bit.
                    boolean isSystemApp = (pck.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
                }

            }
        }).start();

    }
}
