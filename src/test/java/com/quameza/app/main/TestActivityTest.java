/*
 * Checks that the diffuse ring stops queuing draw messages when its window loses focus and queues
 * them again when focus returns.
 */
package com.quameza.app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quameza.app.R;
import com.quameza.app.view.DiffuseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void ringSendsNoFramesWhileTheWindowHasNoFocus() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        DiffuseView ring = controller.get().findViewById(R.id.diffuse_view);
        controller.windowFocusChanged(true);
        controller.windowFocusChanged(false);
        // The handler may not exist yet; either way, no draw message may be pending.
        assertFalse(ring.myHandler != null && ring.myHandler.hasMessages(DiffuseView.VALUE_INT_DRAW_TYPE));

        controller.windowFocusChanged(true);
        // Regaining focus posts the draw message again.
        assertTrue(ring.myHandler.hasMessages(DiffuseView.VALUE_INT_DRAW_TYPE));
    }
}
