/*
 * Checks that an optimized job is protected, and left out of the recommended list, until its
 * protect window has passed, after which it is recommended again.
 */
package com.quameza.app.core.protect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.quameza.app.core.MyFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OptimizeProtectMgrTest {

    @Test
    public void protectsAJobFromItsOptimizationUntilItsWindowHasPassed() {
        // The app's start loads its config.
        shadowOf(Looper.getMainLooper()).idle();
        IProtectMgr protectMgr = MyFactory.getInstance().createInstance(IProtectMgr.class);
        // Type 1 starts unprotected.
        assertFalse(protectMgr.isUnderProtection(1));

        protectMgr.updateOptimizeTime(1);
        assertTrue(protectMgr.isUnderProtection(1));
        // Protection is per type, so type 3 is untouched.
        assertFalse(protectMgr.isUnderProtection(3));
        List<Integer> recommended = protectMgr.getRecommendList();
        // A protected type is left out of the recommendations, while the others stay.
        assertFalse(recommended.contains(1));
        assertTrue(recommended.contains(3));

        // The shipped config gives the boost scene a 10-minute window: boosted 11 minutes ago.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(OptimizeProtectMgr.KEY_LAST_OPTIMIZE_TIME + 1,
                        System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11)).apply();
        // apply updates the in-memory preferences at once, so this check sees 11 minutes, past the
        // 10-minute window.
        assertFalse(protectMgr.isUnderProtection(1));
        assertTrue(protectMgr.getRecommendList().contains(1));
    }
}
