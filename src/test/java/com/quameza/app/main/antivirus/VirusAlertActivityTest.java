/*
 * Tests the alert the app opens for each newly installed package. A package asking only for
 * INTERNET gets the safe verdict with no actions. One asking for SEND_SMS gets the virus verdict
 * with delete and ignore buttons. VirusTests.install sends the package-added broadcast, and
 * alertAfterDelay then advances the main looper past the alert's delay and builds the activity
 * from the intent it started.
 */
package com.quameza.app.main.antivirus;

import static com.quameza.app.main.antivirus.VirusTests.install;
import static com.quameza.app.main.antivirus.VirusTests.nextStarted;
import static com.quameza.app.main.antivirus.VirusTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quameza.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** One method: the app's package receiver is registered once per JVM, on the first test's application. */
@RunWith(RobolectricTestRunner.class)
public class VirusAlertActivityTest {

    @Test
    public void eachInstalledAppRaisesAnAlertWithItsVerdict() {
        install("com.example.notes", "Notes", Manifest.permission.INTERNET);
        VirusAlertActivity safe = alertAfterDelay("com.example.notes");
        String safeText = safe.getString(R.string.install_safe, "Notes");
        // waitFor keeps idling the main looper until the content shows the safe string, so the
        // check passes whether the verdict is set during setup or by a later main-thread task.
        waitFor(() -> safeText.contentEquals(safe.mTvContent.getText()));
        assertEquals(View.GONE, safe.mTvDelete.getVisibility());
        assertEquals(View.GONE, safe.mTvIgnore.getVisibility());
        safe.mIvClose.performClick();
        assertTrue(safe.isFinishing());

        install("com.example.smspay", "Sms Pay", Manifest.permission.SEND_SMS);
        VirusAlertActivity danger = alertAfterDelay("com.example.smspay");
        String dangerText = danger.getString(R.string.install_virus, "Sms Pay");
        waitFor(() -> dangerText.contentEquals(danger.mTvContent.getText()));
        assertEquals(View.VISIBLE, danger.mTvDelete.getVisibility());
        assertEquals(View.VISIBLE, danger.mTvIgnore.getVisibility());
        // The delete tap only starts the system uninstall intent; the package stays installed
        // until VirusTests.uninstall below.
        danger.mTvDelete.performClick();
        Intent delete = shadowOf(danger).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.smspay", delete.getDataString());
        // Deleting the package and sending the removed broadcast switches this same alert's
        // content to fix_complete without starting a new activity.
        VirusTests.uninstall("com.example.smspay");
        assertEquals(danger.getString(R.string.fix_complete), danger.mTvContent.getText().toString());
        // The looper is idled so tasks posted by the removal have run before the ignore tap
        // finishes the alert.
        shadowOf(Looper.getMainLooper()).idle();
        danger.mTvIgnore.performClick();
        assertTrue(danger.isFinishing());
    }

    /** The alert opens 1.5 s after the package-added broadcast, not before. */
    private static VirusAlertActivity alertAfterDelay(String packageName) {
        // 1400 ms is still short of the 1500 ms delay, so no alert intent may be queued yet;
        // nextStarted drains every queued intent while it looks.
        shadowOf(Looper.getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS);
        assertNull(nextStarted(VirusAlertActivity.class));
        // 200 ms more makes 1600 ms, past the delay, so the alert intent must now be queued.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent intent = nextStarted(VirusAlertActivity.class);
        assertEquals(packageName, intent.getStringExtra("packageName"));
        // setup takes the activity through create, start and resume, so its views exist before the
        // caller reads them.
        return Robolectric.buildActivity(VirusAlertActivity.class, intent).setup().get();
    }
}
