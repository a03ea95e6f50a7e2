/*
 * Tests the app-uninstall screen reached from the More screen, then an app manager scan that races
 * with an install. Each app gets an apk file and a data folder in the cache directory, and the
 * shown size is the two added up. The screen lists only non-system apps in a name order and shows
 * a detail dialog. It starts the system uninstall and drops a row when the removed broadcast
 * arrives. A separate AppMgr then checks that an app added during its scan is in its final list.
 */
package com.quameza.app.main.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.R;
import com.quameza.app.core.appmanager.AppMgr;
import com.quameza.app.core.appmanager.IAppMgrListener;
import com.quameza.app.core.item.IAppItem;
import com.quameza.app.main.morefunction.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * findViewHolderForAdapterPosition only returns rows that are laid out, so the tall screen keeps
 * the positions used below on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UninstallAppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The size shown for an app is apkBytes plus dataBytes. For example apple is 1000 + 24 = 1024
     * and Zebra 3000 + 100 = 3100.
     */
    private void install(String packageName, String label, int apkBytes, int dataBytes, int flags) throws IOException {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        File data = new File(app.getCacheDir(), packageName + "-data");
        data.mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(data, "prefs.xml"))) {
            out.write(new byte[dataBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.dataDir = data.getPath();
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUserAppsByFirstLetterDropsAnUninstalledOneAndAddsOneInstalledDuringAScan() throws Exception {
        install("org.zebra", "Zebra", 3000, 100, 0);
        install("com.tencent.chat", "微信", 2000, 100, 0);
        install("net.apple", "apple", 1000, 24, 0);
        // The FLAG_SYSTEM app is never listed, so four installs give three rows.
        install("android.system.ui", "Aardvark system", 500, 0, ApplicationInfo.FLAG_SYSTEM);

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Intents queued while the app started are drained, so the next started intent comes from
        // the click below.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app's start opened before
        }
        // The row at adapter position 16 of the More list starts the uninstall screen.
        more.recyclerView.findViewHolderForAdapterPosition(16).itemView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        UninstallAppActivity activity = Robolectric.buildActivity(UninstallAppActivity.class, intent).setup().get();
        RecyclerView list = activity.mRecyclerView;
        // Rows load off the main thread; the loop waits up to 200 rounds of 100 ms looper time
        // plus 50 ms sleep, about 10 s, for three rows.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The order is neither install order nor plain code-point order, which would put Zebra
        // before apple and 微信 after both.
        assertEquals("apple", text(first, R.id.app_name));
        assertEquals(Formatter.formatFileSize(app, 1024), text(first, R.id.app_size));
        assertEquals("微信", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.app_name));
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Zebra", text(third, R.id.app_name));
        assertEquals(Formatter.formatFileSize(app, 3100), text(third, R.id.app_size));

        third.performClick();
        AppDetailDialog dialog = (AppDetailDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("org.zebra", dialog.mTvPackageName.getText().toString());
        assertEquals("2.1", dialog.mTvVersion.getText().toString());
        dialog.mTvOk.performClick();
        assertTrue(!dialog.isShowing());

        third.findViewById(R.id.tv_uninstall).performClick();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:org.zebra"), delete.getData());

        // The test deletes the package and sends the removed broadcast itself, since nothing acts
        // on the delete intent here.
        shadowOf(app.getPackageManager()).deletePackage("org.zebra");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.zebra")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // With Zebra gone, 微信 moves to index 1 and the adapter holds two items.
        assertEquals("微信", ((UninstallAdapter) list.getAdapter()).getData().get(1).getAppName(app));

        // An app installed while the list is scanned is listed when the scan ends.
        AppMgr manager = new AppMgr();
        boolean[] complete = {false};
        manager.addListener(new IAppMgrListener() {
            @Override
            public void onScanComplete() {
                complete[0] = true;
            }

            @Override
            public void onPackageAdded(String packageName) {
            }

            @Override
            public void onPackageRemoved(String packageName) {
            }
        });
        manager.scanAppAsync();
        // The loop waits up to 100 × 20 ms, about 2 s, for the scan to fill its list.
        for (int i = 0; i < 100 && manager.getAppInfoList().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The scan has read the installed apps; its end still waits on the main thread.
        install("org.mail", "mail", 1000, 24, 0);
        // The added event goes straight to this manager's receiver, so only this instance gets it,
        // while its scan end is still pending.
        manager.mReceiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.mail")));
        for (int i = 0; i < 200 && !complete[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(complete[0]);
        List<String> listed = new ArrayList<>();
        for (IAppItem item : manager.getAppInfoList()) {
            listed.add(item.getPackageName());
        }
        // Zebra was deleted and the system app is skipped, so mail falls between apple and 微信.
        assertEquals(Arrays.asList("net.apple", "org.mail", "com.tencent.chat"), listed);
    }
}
