/*
 * A bottom dialog that asks the user to grant either the accessibility or the draw-over-other-apps
 * permission, chosen by the type passed to show. Tapping the grant button opens the matching
 * system settings screen through the host activity with a request code, so that activity's result
 * callback gets the return. Then, if overlays are already allowed, a floating step guide is shown;
 * otherwise a toast is shown. The dialog then closes. Views are bound by ButterKnife through the
 * generated binding class, after the layout is set.
 */
package com.quameza.app.main.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quameza.app.main.base.LifecycleDialog;

import com.quameza.app.R;
import com.quameza.app.log.OptimizeLog;
import com.quameza.app.utils.PermissionUtils;
import com.quameza.app.utils.ToastUtils;

public class GuidanceDialog extends LifecycleDialog {

    /**
     * Request codes that come back in the host activity's result callback: one for the
     * accessibility screen and one for the overlay screen.
     */
    public static final int KEY_ACCESSIBILITY_FOR_RESULT_CODE = 0x111;
    public static final int KEY_FLOAT_FOR_RESULT_CODE = 0x112;
    public Activity mActivity;
    /**
     * 1 selects the accessibility flow and 2 the overlay flow; any other value still shows the
     * dialog, but the grant button then opens no settings screen.
     */
    public int mType;

    public ImageView mIvClose;
    public TextView tvFloatWindowPermission;
    public TextView tvAccessibilityService;
    public TextView btnGrantNow;

    public GuidanceDialog(AppCompatActivity activity, int type) {
        super(activity);
        this.mActivity = activity;
        this.mType = type;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guidance);
        // Must follow setContentView, because binding looks the views up in the dialog's window
        // and throws if they are not there yet.
        ButterKnife.bind(this);
        setCancelable(true);

        // Type 1 marks the overlay step as done, since only accessibility is left; other types log
        // both permissions as being asked for.
        if (mType == 1) {
            tvFloatWindowPermission.setSelected(true);
            OptimizeLog.dialogShow("accessibility");
        } else {
            OptimizeLog.dialogShow("float,accessibility");

        }
        mIvClose.setOnClickListener(v -> dismiss());

        btnGrantNow.setOnClickListener(v -> {
            OptimizeLog.dialogClick();
            if (mType == 1) {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                mActivity.startActivityForResult(intent, KEY_ACCESSIBILITY_FOR_RESULT_CODE);
            } else if (mType == 2) {
                requestSettingCanDrawOverlays(mActivity);
            }
            // The settings screen opens asynchronously, so this reads the overlay permission as it
            // stands now. With it, a floating guide for the same type is drawn over the settings
            // screen; without it, a bottom toast carries the hint.
            if (PermissionUtils.checkFloatPermission(mActivity)) {
                GuidanceFloat.showFloat(mActivity, mType);
            } else {
                ToastUtils.showBottomCustomToast(mActivity, mType);
            }
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        // Sets the gravity field of the window's layout attributes so the dialog sits at the
        // bottom of the screen.
        wl.gravity = Gravity.BOTTOM;
    }

    /**
     * Does nothing for a null or finishing activity, or for one that is not an AppCompatActivity,
     * since the constructor needs that type.
     */
    public static void show(Activity activity, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            GuidanceDialog dlg = new GuidanceDialog((AppCompatActivity) activity, type);
            dlg.show(true, false);
        }
    }

    /**
     * On O and later the overlay screen opens with no package URI; on M through N_MR1 it gets a
     * "package:" URI built from this app's package name; below M nothing is launched. The request
     * code routes the result back to the activity.
     */
    private void requestSettingCanDrawOverlays(Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            @SuppressLint("InlinedApi") Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            activity.startActivityForResult(intent, KEY_FLOAT_FOR_RESULT_CODE);
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            @SuppressLint("InlinedApi") Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, KEY_FLOAT_FOR_RESULT_CODE);
        }
    }
}
