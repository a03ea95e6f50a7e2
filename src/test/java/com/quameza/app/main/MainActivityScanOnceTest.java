/*
 * Checks that the first scan started from the home screen is remembered. A later home screen
 * starts in the scanned state, and its wrapper click leaves the description text as it was.
 */
package com.quameza.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quameza.app.R;
import com.quameza.app.main.antivirus.VirusScanActivity;
import com.quameza.app.main.antivirus.VirusTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityScanOnceTest {

    @Test
    public void firstScanIsRememberedForTheNextHomeScreen() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(first.mIsVirusScan);
        String untouched = first.tvDescribe.getText().toString();
        // Tapping scan starts the virus scan screen and switches the description to the
        // apps-and-sdcard text.
        first.findViewById(R.id.tv_tab_to_scan).performClick();
        assertTrue(VirusTests.nextStarted(VirusScanActivity.class) != null);
        assertEquals(first.getString(R.string.apps_sdcard), first.tvDescribe.getText().toString());

        // A new instance reads the remembered flag, so the state outlives the first activity.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(next.mIsVirusScan);
        next.findViewById(R.id.fl_wraper).performClick();
        // With the flag set, the wrapper click does not change the description.
        assertEquals(untouched, next.tvDescribe.getText().toString());
    }
}
