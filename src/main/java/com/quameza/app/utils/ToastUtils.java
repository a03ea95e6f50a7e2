/*
 * Shows toasts only while the given activity is still alive. The short and long helpers wrap a
 * plain message. The custom helper inflates a guide layout and marks its step indicators for the
 * permission type given. It builds a tip that names the app and the permission, with the app name
 * in bold at 12dp. It then starts the layout's switching animation and shows the view full width
 * at the bottom of the screen.
 */
package com.quameza.app.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quameza.app.R;
import com.quameza.app.view.AutoSwitchLayout;

public class ToastUtils {
    /**
     * Type keys for showBottomCustomToast; only the notification and accessibility keys get their
     * own branch, and every other value falls to the display-over-other-apps text.
     */
    public static final int KEY_NOTIFICATION_PERMISSION = 0;
    public static final int KEY_ACCESSIBILITY_GUIDANCE  = 1;
    public static final int KEY_FLOAT_WINDOW_GUIDANCE   = 2;
    public static final int KEY_USAGE_PERMISSION        = 3;
    public static final int KEY_DISTURB_PERMISSSION     = 4;


    public static void showShortToast(Activity activity, String message) {
        // A toast tied to a destroyed or finishing activity is skipped rather than shown.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Activity activity, String message) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }


    public static void showBottomCustomToast(Activity activity, int type) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View toastView = inflater.inflate(R.layout.toast_guide_dialog, null);
        View tvStepZero = toastView.findViewById(R.id.tv_step_zero);
        View tvStepOne = toastView.findViewById(R.id.tv_step_one);
        View ivLine = toastView.findViewById(R.id.iv_line);
        TextView tvTip = toastView.findViewById(R.id.tv_tip);
        String name = activity.getString(R.string.app_name);

        String fullStr;
        // Accessibility guidance selects both steps, so the two-step layout stays fully visible.
        if (type == KEY_ACCESSIBILITY_GUIDANCE) {
            tvStepZero.setSelected(true);
            tvStepOne.setSelected(true);
            String permissionName = activity.getString(R.string.accessibility_permission);
            fullStr = activity.getString(R.string.toast_tip_text, name, permissionName);
        } else {
            // Notification guidance is a single step, so step one and the connecting line are
            // removed with GONE, which frees their space.
            if (type == KEY_NOTIFICATION_PERMISSION) {
                tvStepZero.setSelected(true);
                tvStepOne.setVisibility(View.GONE);
                ivLine.setVisibility(View.GONE);

                String permissionName = activity.getString(R.string.notification_permission);
                fullStr = activity.getString(R.string.toast_tip_text, name, permissionName);
            } else {
                // Float window, usage, disturb and any unknown key all reach this branch and show
                // the overlay permission text with only step zero selected.
                tvStepZero.setSelected(true);
                String permissionName = activity.getString(R.string.display_over_other_app_permission);
                fullStr = activity.getString(R.string.toast_tip_text, name, permissionName);
            }
        }

        // The tip text must contain the app name; if indexOf returned -1, setSpan would receive a
        // negative start.
        int start = fullStr.indexOf(name);
        int end = start + name.length();
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        SpannableString spannableString = new SpannableString(fullStr);
        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second argument makes 12 a dip value, so the name keeps the same physical size
        // across screen densities.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTip.setText(spannableString);
        AutoSwitchLayout autoSwitchLayout = toastView.findViewById(R.id.auto_switch);
        // The animation cycles three times while the toast is on screen.
        autoSwitchLayout.setRepeatCount(3);
        autoSwitchLayout.startAnim();
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);

        // FILL_HORIZONTAL stretches the custom view to the screen width, and zero offsets keep it
        // flush with the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }

}
