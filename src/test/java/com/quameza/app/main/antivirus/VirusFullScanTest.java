/*
 * Runs a full scan reached from the main screen through the More screen and checks what it finds.
 * Two packages are installed and two archives are written into a folder outside the public
 * Downloads directory the quick-scan tests use. The expected counts show that only the SEND_SMS
 * app and the archive asking for READ_SMS and INTERNET are reported. The INTERNET-only app and the
 * VIBRATE-only archive count nowhere.
 */
package com.quameza.app.main.antivirus;

import static com.quameza.app.main.antivirus.VirusTests.archive;
import static com.quameza.app.main.antivirus.VirusTests.findByText;
import static com.quameza.app.main.antivirus.VirusTests.install;
import static com.quameza.app.main.antivirus.VirusTests.startNext;
import static com.quameza.app.main.antivirus.VirusTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;

import com.quameza.app.R;
import com.quameza.app.core.item.virus.VirusItem;
import com.quameza.app.main.MainActivity;
import com.quameza.app.main.morefunction.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VirusFullScanTest {

    @Test
    public void fullScanFromMoreFindsInfectedArchiveInAnyFolder() throws Exception {
        // Storage is mounted and read permission is granted before the scan starts, so the
        // activity can reach the external storage folders without a permission prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        install("com.example.smspay", "Sms Pay", Manifest.permission.SEND_SMS);
        install("com.example.notes", "Notes", Manifest.permission.INTERNET);
        File folder = new File(Environment.getExternalStorageDirectory(), "Games/bonus");
        File infected = archive(folder, "bonus.apk", "com.example.bonus", Manifest.permission.READ_SMS, Manifest.permission.INTERNET);
        archive(folder, "puzzle.apk", "com.example.puzzle", Manifest.permission.VIBRATE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_more_function).performClick();
        MoreActivity more = startNext(MoreActivity.class);
        ((View) findByText(more.getWindow().getDecorView(), more.getString(R.string.full_scan)).getParent()).performClick();
        VirusScanActivity scan = startNext(VirusScanActivity.class);
        // The mode is checked before the wait, so a scan started in quick mode fails here rather
        // than in the counts.
        assertEquals(VirusScanActivity.MODE_FULL_SCAN, scan.mScanMode);
        // The path view shows scan_complete once the scan ends; every count below is read only
        // after that.
        waitFor(() -> scan.getString(R.string.scan_complete).contentEquals(scan.mTvPath.getText()));

        assertEquals("100%", scan.mTvPercent.getText().toString());
        // One virus, no vulnerability and one privacy finding: Sms Pay for SEND_SMS, and bonus.apk
        // for READ_SMS with INTERNET.
        assertEquals(1, scan.mVirusCount);
        assertEquals(0, scan.mVulnerabilityCount);
        assertEquals(1, scan.mPrivacyCount);
        // Group 2 holds the privacy finding: the archive's file path and the package name declared
        // in its archive info.
        List<VirusItem> privacy = scan.mAdapter.getData().get(2).getVirusItems();
        assertEquals(infected.getPath(), privacy.get(0).getPath());
        assertEquals("com.example.bonus", privacy.get(0).getPackageName());
        // An archive finding is not installed, while the SEND_SMS app in group 0 is.
        assertFalse(privacy.get(0).isInstalled());
        VirusItem sms = scan.mAdapter.getData().get(0).getChildAt(0);
        assertEquals("com.example.smspay", sms.getPackageName());
        assertTrue(sms.isInstalled());
    }
}
