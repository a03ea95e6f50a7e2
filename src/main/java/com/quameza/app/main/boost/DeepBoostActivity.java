/*
 * Reuses BoostActivity's scan, list and size handling and changes only what the button does. A tap
 * checks the overlay permission, then whether the accessibility service works, and guides the user
 * through whichever is missing. Results come back through onActivityResult, which starts the boost
 * once both are in place. startDeepBoost shows the float window with the selected items and gives
 * their package names to an accessibility force-stop task. The float window ends the run by
 * relaunching this screen through launchFromFloatWindow, which is handled in onNewIntent.
 */
package com.quameza.app.main.boost;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.quameza.app.R;
import com.quameza.app.constants.Optimize;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceFactory;
import com.quameza.app.core.accessibilityservice.intf.IAccessibilityServiceMgr;
import com.quameza.app.core.floatwindow.IFloatManager;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.log.OptimizeLog;
import com.quameza.app.main.GuidanceActivity;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.main.widget.GuidanceDialog;
import com.quameza.app.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep boost: the same scan and list as BoostActivity, but the selected apps are force-stopped
 * through the accessibility service while a full-screen float window spins their icons. Without
 * the overlay or accessibility permission, GuidanceDialog guides the user to grant it first.
 */
public class DeepBoostActivity extends BoostActivity {

    /**
     * Intent extra key: its presence marks an intent from the float window, and its value tells
     * whether the animation finished.
     */
    public static final String KEY_FLOAT_FINISHED = "float_finished";

    public IFloatManager mFloatManager;
    public IAccessibilityServiceMgr mAccessibilityServiceMgr;

    /**
     * Called by the float window: finished is true when its animation ran out, false when the
     * user closed it. Brings the existing screen back to the front.
     */
    public static void launchFromFloatWindow(Activity activity, boolean finished) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DeepBoostActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses the running instance and delivers the intent to
        // onNewIntent instead of creating a new screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_FLOAT_FINISHED, finished);
        activity.startActivity(intent);
    }

    @Override
    public int getTitleRes() {
        return R.string.deep_boost_text;
    }

    @Override
    public int getOptimizeType() {
        return Optimize.TYPE_DEEP_BOOST;
    }

    @Override
    public void init() {
        // Both managers are created before super.init starts the scan.
        mFloatManager = MyFactory.getInstance().createInstance(IFloatManager.class);
        mAccessibilityServiceMgr = MyFactory.getInstance().createInstance(IAccessibilityServiceMgr.class);
        mAccessibilityServiceMgr.init();
        super.init();
    }

    /**
     * Left empty, so the scan-complete log that BoostActivity sends is not sent here.
     */
    @Override
    public void logScanComplete() {
    }

    @Override
    public void onViewClicked() {
        OptimizeLog.deepBoostClick();
        // Type 2 guides through both permissions, type 1 through accessibility only.
        if (!PermissionUtils.checkFloatPermission(this)) {
            GuidanceDialog.show(this, 2);
        } else if (!mAccessibilityServiceMgr.isWork()) {
            GuidanceDialog.show(this, 1);
        } else {
            startDeepBoost();
        }
    }

    public void startDeepBoost() {
        List<IBoostItem> items = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Items and package names are collected in the same pass, so both lists hold the selected
        // apps in list order.
        for (IBoostItem item : mAdapter.getData()) {
            if (item.isSelected()) {
                items.add(item);
                packages.add(item.getPackageName());
            }
        }
        int type = IAccessibilityServiceFactory.VALUE_INT_ACCESSIBILITY_SERVICE_ACTION_TYPE_FORCE_STOP;
        IAccessibilityServiceFactory factory = MyFactory.getInstance().createInstance(IAccessibilityServiceFactory.class);
        // The float window gets the items themselves, while the force-stop controller gets only
        // their package names.
        mFloatManager.showFloat(this, R.layout.layout_deep_boost_float, items);
        mAccessibilityServiceMgr.startAccessibilityTask(factory.createAction(type), factory.createController(type, packages, this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents without the float extra change nothing.
        if (!intent.hasExtra(KEY_FLOAT_FINISHED)) {
            return;
        }
        // setIntent makes later getIntent calls return this intent.
        setIntent(intent);
        mFloatManager.hideFloat();
        mAccessibilityServiceMgr.stopAccessibilityTask();
        // Only a finished animation moves on to the result screen. A closed window leaves the user
        // on the list, with the float hidden and the task stopped.
        if (intent.getBooleanExtra(KEY_FLOAT_FINISHED, false)) {
            CourseAnimActivity.start(this, getOptimizeType(), mIsFromScene);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens while the overlay permission is still missing.
        if (!PermissionUtils.checkFloatPermission(this)) {
            return;
        }
        if (requestCode == GuidanceDialog.KEY_FLOAT_FOR_RESULT_CODE && !mAccessibilityServiceMgr.isWork()) {
            // Overlay granted, accessibility still missing: open its settings with the guide on top.
            startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), GuidanceDialog.KEY_ACCESSIBILITY_FOR_RESULT_CODE);
            startActivity(new Intent(this, GuidanceActivity.class));
        } else if (requestCode == GuidanceDialog.KEY_ACCESSIBILITY_FOR_RESULT_CODE && mAccessibilityServiceMgr.isWork()) {
            startDeepBoost();
        }
    }

    @Override
    public void onDestroy() {
        if (mAccessibilityServiceMgr != null) {
            // Stops any running accessibility task before BoostActivity removes its listener and
            // cancels the scan.
            mAccessibilityServiceMgr.stopAccessibilityTask();
        }
        super.onDestroy();
    }
}
