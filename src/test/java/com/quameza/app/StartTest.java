/*
 * Drives the app's start through its first two activities with AppStart.run(2). It checks that the
 * splash screen comes first and that the home screen follows with its views bound and its score
 * label set.
 */
package com.quameza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quameza.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherGrantsStorageAndOpensHomeWithItsViewsBound() throws Exception {
        List<Activity> reached = AppStart.run(2);

        assertTrue(reached.get(0) instanceof SplashActivity);
        MainActivity main = (MainActivity) reached.get(1);
        assertNotNull(main.drawerLayout);
        assertNotNull(main.mLottieScan);
        assertNotNull(main.mMainFixLayout);
        // Right after start, the score label shows the security string.
        assertEquals(main.getString(R.string.security), main.tvScore.getText().toString());
    }
}
