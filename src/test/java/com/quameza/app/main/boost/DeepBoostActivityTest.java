package com.quameza.app.main.boost;

import static com.quameza.app.main.boost.JobSteps.awaitNext;
import static com.quameza.app.main.boost.JobSteps.clickText;
import static com.quameza.app.main.boost.JobSteps.install;
import static com.quameza.app.main.boost.JobSteps.next;
import static com.quameza.app.main.boost.JobSteps.playToResult;
import static com.quameza.app.main.boost.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.quameza.app.R;
import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceImpl;
import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceMgr;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.morefunction.MoreActivity;
import com.quameza.app.main.result.CompletePageActivity;
import com.quameza.app.main.widget.GuidanceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeepBoostActivityTest {

    @Test
    public void guidesToThePermissionsThenForceStopsTheAppsUnderTheFloatWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install("com.example.game", 3000);
        install("com.example.chat", 5000);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        clickText(more, more.recyclerView, R.string.deep_boost_text);
        ActivityController<DeepBoostActivity> controller =
                Robolectric.buildActivity(DeepBoostActivity.class, next(DeepBoostActivity.class)).setup();
        DeepBoostActivity deepBoost = controller.get();
        waitFor(() -> deepBoost.mIsScanComplete);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(deepBoost.mButton.isEnabled());

        // No overlay permission: the guide through both permissions.
        deepBoost.mButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GuidanceDialog) ShadowDialog.getLatestDialog()).mType);
        // Overlay granted, the service still off: the guide through accessibility.
        ShadowSettings.setCanDrawOverlays(true);
        deepBoost.mButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((GuidanceDialog) ShadowDialog.getLatestDialog()).mType);
        ShadowDialog.getLatestDialog().dismiss();

        // The user turns the service on; the system connects it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AccessibilityServiceImpl.class).flattenToString());
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(Robolectric.setupService(AccessibilityServiceImpl.class));
        deepBoost.mButton.performClick();

        List<String> selected = new ArrayList<>();
        deepBoost.mAdapter.getData().forEach(item -> selected.add(item.getPackageName()));
        assertTrue(selected.contains("com.example.game") && selected.contains("com.example.chat"));
        AccessibilityServiceMgr mgr = (AccessibilityServiceMgr) deepBoost.mAccessibilityServiceMgr;
        assertTrue(mgr.mIsRunning);
        assertEquals(selected.size(), mgr.mControllers.size());
        // The first controller opens its app's details page, where the force-stop actions tap.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertTrue(selected.contains(details.getData().getSchemeSpecificPart()));
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        View floatView = windows.getViews().get(windows.getViews().size() - 1);
        assertNotNull(floatView.findViewById(R.id.riv));

        // The float window's icons have spun: back to this screen, on to the result.
        controller.newIntent(awaitNext(DeepBoostActivity.class));
        assertFalse(mgr.mIsRunning);
        assertFalse(windows.getViews().contains(floatView));
        Intent anim = next(CourseAnimActivity.class);
        assertEquals(5, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        assertTrue(deepBoost.isFinishing());
        assertEquals(5, playToResult(anim).getIntExtra(CompletePageActivity.OPTIMIZE_TYPE, -1));
    }
}
