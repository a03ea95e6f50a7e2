/*
 * Covers the deep boost, which stops apps by letting the app's accessibility service tap through
 * each app's system details page while a float window covers the screen. The first test walks the
 * whole path. It checks which permission guide opens depending on what is still missing, then
 * connects the service by hand. It follows the controllers the manager starts for each selected
 * package and answers the service's node searches from fake Settings windows. Finally it checks
 * the progress reports and the hand-off through the animation to the result page. The second test
 * checks that each guide window's close button removes only its own window.
 */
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
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityInteractionClient;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.IAccessibilityInteractionConnectionCallback;

import com.quameza.app.R;
import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceImpl;
import com.quameza.app.core.accessibilityservice.impl.AccessibilityServiceMgr;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceController;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceMgrListener;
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
import java.util.Arrays;
import java.util.Collections;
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
        // The entry sits in MoreActivity's list, so clickText scrolls until the label is laid out
        // and taps its nearest ancestor that has a click listener.
        clickText(more, more.recyclerView, R.string.deep_boost_text);
        // The controller is kept so that a later intent can be delivered to this same activity
        // instance through newIntent.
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
        // Dismissed as the user would before leaving to switch the service on.
        ShadowDialog.getLatestDialog().dismiss();

        // The user turns the service on; the system connects it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AccessibilityServiceImpl.class).flattenToString());
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        AccessibilityServiceImpl service = Robolectric.setupService(AccessibilityServiceImpl.class);
        connected.invoke(service);
        // The listener is added before the tap that starts the task, so every progress and
        // completion report is captured from the start.
        AccessibilityServiceMgr mgr = (AccessibilityServiceMgr) deepBoost.mAccessibilityServiceMgr;
        List<String> reports = new ArrayList<>();
        mgr.addListener(new Reports(reports));
        deepBoost.mButton.performClick();

        List<String> selected = new ArrayList<>();
        deepBoost.mAdapter.getData().forEach(item -> selected.add(item.getPackageName()));
        assertTrue(selected.contains("com.example.game") && selected.contains("com.example.chat"));
        assertTrue(mgr.mIsRunning);
        // The manager must be running with one controller per selected package.
        assertEquals(selected.size(), mgr.mControllers.size());
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        // The most recently added window view is taken as the float window; its riv child
        // identifies it.
        View floatView = windows.getViews().get(windows.getViews().size() - 1);
        assertNotNull(floatView.findViewById(R.id.riv));

        // Each controller opens its app's details page; the service taps force stop, then the dialog's OK.
        SettingsWindows settings = new SettingsWindows();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            // Controllers are checked one at a time in list order. Each must start the
            // details-settings intent whose package: URI names its package, which is read back as
            // the scheme-specific part.
            Intent details = shadowOf(app).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals(selected.get(i), details.getData().getSchemeSpecificPart());
            // Each window reaches the service as a state-change event from the Settings package;
            // the service must find the node by id and click it exactly once.
            AccessibilityNodeInfo forceStop = settings.node("com.android.settings:id/force_stop_button");
            service.onAccessibilityEvent(settings.show(forceStop));
            assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());
            AccessibilityNodeInfo ok = settings.node("android:id/button1");
            service.onAccessibilityEvent(settings.show(ok));
            assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
            // Progress is the share of controllers done, computed as (i + 1) * 100 / count. With
            // two packages that gives 50 and then 100. The subList check makes sure exactly one
            // report has arrived per finished controller.
            expected.add(selected.get(i) + " " + (i + 1) * 100 / selected.size());
            assertEquals(expected, reports.subList(0, i + 1));
        }
        // After the last controller the manager must report success once and stop running.
        expected.add("complete true");
        assertEquals(expected, reports);
        assertFalse(mgr.mIsRunning);

        // The float window's icons have spun: back to this screen, on to the result.
        controller.newIntent(awaitNext(DeepBoostActivity.class));
        assertEquals(expected, reports);
        assertFalse(windows.getViews().contains(floatView));
        Intent anim = next(CourseAnimActivity.class);
        assertEquals(5, anim.getIntExtra(CourseAnimActivity.KEY_TYPE, -1));
        assertTrue(deepBoost.isFinishing());
        assertEquals(5, playToResult(anim).getIntExtra(CompletePageActivity.OPTIMIZE_TYPE, -1));
    }

    @Test
    public void eachGuideWindowsCloseButtonHidesThatWindow() throws Exception {
        // With overlay drawing already allowed, each button tap opens the accessibility guide
        // rather than the two-permission one.
        install("com.example.game", 3000);
        ShadowSettings.setCanDrawOverlays(true);
        DeepBoostActivity deepBoost = Robolectric.buildActivity(DeepBoostActivity.class).setup().get();
        waitFor(() -> deepBoost.mIsScanComplete);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));

        View first = grantThroughGuide(deepBoost, windows);
        View second = grantThroughGuide(deepBoost, windows);
        // The two windows are independent: closing the first must leave the second in place, and
        // the second's own close button must remove it.
        first.findViewById(R.id.iv_dialog_close).performClick();
        assertTrue(windows.getViews().contains(second));
        second.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(windows.getViews().contains(second));
    }

    /** Taps the button, then the accessibility guide's grant button; returns the guide window it shows. */
    private static View grantThroughGuide(DeepBoostActivity deepBoost, ShadowWindowManagerImpl windows) {
        deepBoost.mButton.performClick();
        // Idling after each tap lets first the dialog and then the guide window appear before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ((GuidanceDialog) ShadowDialog.getLatestDialog()).btnGrantNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View guide = windows.getViews().get(windows.getViews().size() - 1);
        assertNotNull(guide.findViewById(R.id.iv_dialog_close));
        return guide;
    }

    /** What the task reports: each finished controller with its percent, then the completion. */
    private static class Reports implements IAccessibilityServiceMgrListener {
        final List<String> mReports;

        Reports(List<String> reports) {
            mReports = reports;
        }

        @Override
        public void onAccessibilityControllerProgress(IAccessibilityServiceController controller, int percent) {
            // Entries are formatted as "package percent" and "complete success", so the test can
            // compare them with plain string lists.
            mReports.add(controller.getPackageName() + " " + percent);
        }

        @Override
        public void onAccessibilityControllerComplete(boolean success) {
            mReports.add("complete " + success);
        }

        @Override
        public void onAccessibilityServiceConnected() {
        }

        @Override
        public void onAccessibilityServiceDisconnected() {
        }
    }

    /**
     * The system side of the service's connection: Settings windows whose nodes the service's
     * queries find by view id.
     */
    private static class SettingsWindows extends IAccessibilityServiceConnection.Default {
        static final int CONNECTION_ID = 1;
        /**
         * Nodes of the latest shown window; each call to show replaces the list, so nodes of
         * earlier windows are no longer found.
         */
        List<AccessibilityNodeInfo> mShown = new ArrayList<>();
        /**
         * Id of the latest window, raised by one on each show; searches naming any other window id
         * find nothing.
         */
        int mWindowId;

        SettingsWindows() {
            // addConnection puts this object in AccessibilityInteractionClient's static table
            // under CONNECTION_ID, so queries from nodes with that connection id are routed here.
            AccessibilityInteractionClient.addConnection(CONNECTION_ID, this, false);
        }

        AccessibilityNodeInfo node(String viewId) {
            // Each node carries the full resource id the service searches by and is enabled and
            // clickable, as a real button would be.
            AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
            node.setViewIdResourceName(viewId);
            node.setEnabled(true);
            node.setClickable(true);
            return node;
        }

        /** Shows a new window holding the nodes and returns the event it sends from its first node. */
        AccessibilityEvent show(AccessibilityNodeInfo... nodes) {
            AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
            // The window id is incremented before use, so the first window is 1 and every show
            // opens a new window; the root gets view id 1 with no virtual descendant.
            root.setSourceNodeId(AccessibilityNodeInfo.makeNodeId(1, -1), ++mWindowId);
            root.setConnectionId(CONNECTION_ID);
            mShown = Arrays.asList(nodes);
            for (AccessibilityNodeInfo node : nodes) {
                shadowOf(root).addChild(node);
            }
            // Sealing the root is required because AccessibilityNodeInfo only allows id searches
            // on sealed nodes.
            root.setSealed(true);
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName("com.android.settings");
            // The event's source is set through its shadow to the window's first node.
            shadowOf(event).setSourceNode(nodes[0]);
            return event;
        }

        @Override
        public String[] findAccessibilityNodeInfosByViewId(int windowId, long nodeId, String viewId, int interactionId,
                                                           IAccessibilityInteractionConnectionCallback callback, long threadId) throws RemoteException {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (AccessibilityNodeInfo node : mShown) {
                // Only the latest window answers: a query naming an older window id gets an empty
                // list back.
                if (windowId == mWindowId && viewId.equals(node.getViewIdResourceName())) {
                    found.add(node);
                }
            }
            // Results go back through the callback under the caller's interaction id, which the
            // client matches to its pending request.
            callback.setFindAccessibilityNodeInfosResult(found, interactionId);
            return new String[]{"com.android.settings"};
        }
    }
}
