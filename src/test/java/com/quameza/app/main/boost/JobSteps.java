/*
 * Shared steps that the job tests perform as a user would. They install packages backed by real
 * apk files, poll until background work finishes, and pull the next started activity of a class
 * from the shadow application's queue. They also play the animation screen through to the result
 * page and tap a list entry by its text. The wait and lookup helpers assert when their target
 * never appears, so a test fails at the step that went wrong rather than later on a null.
 */
package com.quameza.app.main.boost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.result.CompletePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Steps a user takes through the boost, battery, cooler and network jobs, shared by their tests.
 */
public class JobSteps {

    /** Installs a non-system package whose apk holds size bytes. */
    public static void install(String packageName, int size) throws Exception {
        // The apk is a zero-filled file of exactly size bytes in the app's files directory, so
        // anything that measures sourceDir sees that size. The shadow package manager then lists
        // the package.
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[size]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // No flags are set on the ApplicationInfo, so FLAG_SYSTEM stays clear.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Polls up to 200 rounds. Each round advances the main looper's clock by 100 ms and sleeps 20
     * ms of real time so worker threads can progress. That allows at most 20 s of looper time and
     * about 4 s of wall time before the final assert fails.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next started activity of that class, passing over others (ad screens). */
    public static Intent next(Class<? extends Activity> type) {
        Intent intent;
        do {
            // Each pass consumes an intent: intents of other classes or without a component are
            // dropped for good, so later calls never see them.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())));
        // If the queue runs out first, the loop ends on null and this assert names the missing
        // class.
        assertNotNull("no " + type.getSimpleName() + " started", intent);
        return intent;
    }

    /** Waits until an activity of that class is started and returns its intent. */
    public static Intent awaitNext(Class<? extends Activity> type) throws InterruptedException {
        // A one-element array lets the lambda keep the matched intent, because locals it captures
        // must be effectively final; each poll consumes one queued intent.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && type.getName().equals(intent.getComponent().getClassName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Plays the animation screen to its end and returns the result page's intent. */
    public static Intent playToResult(Intent animIntent) throws InterruptedException {
        // Setting up the animation starts its run; awaitNext then advances the looper until the
        // result page is started.
        Robolectric.buildActivity(CourseAnimActivity.class, animIntent).setup();
        return awaitNext(CompletePageActivity.class);
    }

    /** Clicks the cell (or row) of a list that shows the text, scrolling the list down to it. */
    public static void clickText(Activity activity, RecyclerView list, int textRes) {
        // The search walks only the list's current children depth-first, so a row must be laid out
        // to match. Scrolling by half the list height, up to 20 times, brings later rows in.
        View view = find(list, activity.getString(textRes));
        for (int i = 0; view == null && i < 20 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight() / 2);
            view = find(list, activity.getString(textRes));
        }
        assertNotNull(activity.getString(textRes), view);
        // The matching TextView may have no listener itself, so the walk climbs to the first
        // ancestor with one; such an ancestor must exist.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, including styled text, without
        // converting it to a String first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
