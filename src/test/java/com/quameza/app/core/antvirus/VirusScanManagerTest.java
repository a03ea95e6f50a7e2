/*
 * Checks how scan findings are classified by the first code inside brackets. It also checks that
 * no scan runs without mounted external storage or after the storage permission is denied.
 */
package com.quameza.app.core.antvirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.quameza.app.core.MyFactory;
import com.quameza.app.main.antivirus.VirusScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirusScanManagerTest {

    @Test
    public void findingsAreSortedByTheFirstCodeInBrackets() {
        // Only the first code counts: pay gives virus, sys gives vulnerability and prv gives
        // privacy.
        assertEquals(IVirusScanManager.VALUE_INT_TYPE_VIRUS, VirusScanManager.getBehavior("SmsPay[pay,sms]"));
        assertEquals(IVirusScanManager.VALUE_INT_TYPE_VULNERABILITY, VirusScanManager.getBehavior("Debuggable[sys]"));
        assertEquals(IVirusScanManager.VALUE_INT_TYPE_PRIVACY, VirusScanManager.getBehavior("SmsSpy[prv,sms]"));
        // Here the result is privacy even though pay appears, because sms comes first and sms maps
        // to privacy.
        assertEquals(IVirusScanManager.VALUE_INT_TYPE_PRIVACY, VirusScanManager.getBehavior("Spy[sms,pay]"));
        // An unknown code, or no brackets at all, gives -1.
        assertEquals(-1, VirusScanManager.getBehavior("Odd[xyz]"));
        assertEquals(-1, VirusScanManager.getBehavior("NoCodes"));
    }

    @Test
    public void noScanWithoutMountedStorageOrWithPermissionDenied() {
        IVirusScanManager manager = MyFactory.getInstance().createInstance(IVirusScanManager.class);
        // With storage unmounted, both scan starts return false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(manager.startQuickScan(RuntimeEnvironment.getApplication()));
        assertFalse(manager.startDeepScan(RuntimeEnvironment.getApplication()));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The activity asks for the permission during setup, and the test answers that exact
        // request with a denial.
        VirusScanActivity scan = Robolectric.buildActivity(VirusScanActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(scan).getLastRequestedPermission();
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(manager.isScanning());
        // After the denial, neither the manager nor the scanning animation is running.
        assertFalse(scan.mLottieScan.isAnimating());
    }
}
