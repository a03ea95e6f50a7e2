/*
 * Builds each activity from the intent the previous one started, lets the main looper run, records
 * the screen, answers any permission request as granted, waits three seconds, then takes the next
 * started intent. The walk stops at maxScreens, when nothing more was started, or when the started
 * intent names no component. Screen texts come from visible views only, in depth-first order.
 */
package com.quameza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its users do, under Robolectric: the manifest's Application (HApplication), then the
 * launcher activity (SplashActivity), then each activity that the last one starts. Storage permission is
 * granted when asked. Each screen reached is printed (activity and visible texts) and saved as
 * target/screens/NN-Activity.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Follows at most 8 screens.
        run(8);
    }

    /** Follows the started activities from the launcher on; returns each activity reached, in order. */
    public static List<Activity> run(int maxScreens) throws Exception {
        List<Activity> reached = new ArrayList<>();
        // The same intent a launcher sends, MAIN with the LAUNCHER category, set explicitly to
        // SplashActivity.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        while (intent != null && reached.size() < maxScreens) {
            // An intent without a component names none of this app's activities to build, so the
            // walk ends there.
            if (intent.getComponent() == null) {
                System.out.println("leaves the app: " + intent);
                break;
            }
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            reached.add(activity);
            // Runs the work posted during setup before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity, reached.size());
            // Permissions are granted after show, so the recorded screen is the one that asked.
            grantRequestedPermissions(activity);
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            // A null here ends the loop when no activity was started during those three seconds.
            intent = nextStartedActivity();
        }
        return reached;
    }

    /** The next activity started, passing over the permission requests that were answered already. */
    private static Intent nextStartedActivity() {
        Intent intent;
        // Permission requests appear as started intents; they are dropped because
        // grantRequestedPermissions has already answered them.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    private static void grantRequestedPermissions(Activity activity) {
        // Only the last request the activity made is answered; null means it asked for nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        // Granted on the application as well, so later permission checks pass, not just this
        // callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Delivers one PERMISSION_GRANTED result for each requested permission, as if the user
        // allowed them all.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void show(Activity activity, int number) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen " + number + ": " + activity.getClass().getName() + " " + texts);
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so only the text line is printed.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: screen 3 showing MainActivity is saved as 03-MainActivity.png.
        String name = String.format("%02d-%s.png", number, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
