/*
 * Shared helpers for the antivirus tests, built on Robolectric's package manager and main-looper
 * shadows. install and uninstall change the shadow package manager and then send the matching
 * package broadcast, idling the looper so receivers have run on return. archive writes a file
 * whose archive info the shadow hands back by path. waitFor, nextStarted and startNext drive the
 * looper and read the application's queue of started intents, which every lookup consumes.
 */
package com.quameza.app.main.antivirus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.appmanager.IAppMgr;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the antivirus tests share: packages installed and removed as the system does it, archives, waiting. */
public final class VirusTests {

    /** Installs a package under /data/app and sends the broadcast the system sends, once the app's own app scan is over. */
    public static void install(String packageName, String label, String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        IAppMgr appMgr = MyFactory.getInstance().createInstance(IAppMgr.class);
        // The manager comes from the app's factory, and install waits until its isScan reports
        // false before adding the package.
        waitFor(() -> !appMgr.isScan());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // This source path is the one the quick scan reports, as /data/app/<package>/base.apk.
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        broadcast(Intent.ACTION_PACKAGE_ADDED, packageName);
    }

    /**
     * The package is deleted before the broadcast, so a receiver that asks the package manager no
     * longer finds it.
     */
    public static void uninstall(String packageName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(packageName);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, packageName);
    }

    private static void broadcast(String action, String packageName) {
        // The data URI has the package: scheme the package broadcasts carry, and the idle runs the
        // queued delivery before returning.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An .apk file whose archive info (as the package manager reads it) declares the permissions. */
    public static File archive(File dir, String name, String packageName, String... permissions) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file gets a size of 512 bytes. The archive info comes from the shadow by path,
            // not from these bytes, and it has no label or source path, unlike an installed
            // package.
            out.write(new byte[512]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        return file;
    }

    /** Idles the main looper until the condition holds, for at most 15 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because background threads need real time to progress.
        // Each round advances the looper by 100 ms and sleeps 20 ms, so at most about 750 rounds,
        // or about 75 s of looper time, pass before the final assertion.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the loop keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is evaluated once more, so a condition that became true in the last round
        // still passes.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** The next started intent for the given activity, passing over others. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent;
        do {
            // Each call removes an intent from the application's queue, so the intents passed over
            // are lost to later lookups.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted(type);
        // A null result means the queue held no matching intent, and the assertion names the
        // missing activity.
        assertTrue(type.getSimpleName() + " not started", intent != null);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first view under root showing the text, or null. */
    public static View findByText(View root, String text) {
        // contentEquals compares any CharSequence, so styled text matches as well as plain
        // strings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The search is depth-first in child order, so the first match in layout order is
        // returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private VirusTests() {
    }
}
