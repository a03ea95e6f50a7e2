/*
 * Builds and shows a floating guide at the bottom of the screen that tells the user which
 * permission to turn on in a settings screen. showFloat destroys earlier float windows and builds
 * a new one under a time-based tag. It fetches that window back by the tag and keeps it in a
 * static field, which hide then uses. The permission type picks which steps are marked and which
 * tip text is shown.
 */
package com.quameza.app.main.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameza.app.R;
import com.quameza.app.view.AutoSwitchLayout;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

public class GuidanceFloat {
    public static IFloatWindow sIFloatWindow;

    public static void showFloat(Activity activity, int type) {
        // The tag is used to fetch the window back from the library right after build.
        String tag = String.valueOf(System.currentTimeMillis());
        // Earlier float windows (guides; the boost window is not up during the permission steps)
        // are hidden and forgotten, so only the guide built here stays.
        FloatWindow.destroyAll();

        FloatWindow.with(activity)
                .setView(R.layout.toast_guide_dialog)
                .setWidth(0, 1f)
                .setMoveType(1)
                .setFlag(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                .setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL)
                .setDesktopShow(false)
                .setTag(tag)
                .build();
        sIFloatWindow = FloatWindow.get(tag);
        // If no window came back for the tag, nothing is shown and the static field stays null, so
        // hide does nothing.
        if (sIFloatWindow == null) {
            return;
        }
        View root = sIFloatWindow.getView();
        View stepZero = root.findViewById(R.id.tv_step_zero);
        View stepOne = root.findViewById(R.id.tv_step_one);
        View line = root.findViewById(R.id.iv_line);
        TextView tvTip = root.findViewById(R.id.tv_tip);
        ImageView ivDialogClose = root.findViewById(R.id.iv_dialog_close);
        // The close button hides its own window, even after a newer one is built.
        IFloatWindow floatWindow = sIFloatWindow;
        ivDialogClose.setOnClickListener(view -> floatWindow.hide());
        String appName = activity.getString(R.string.app_name);
        String tip;
        // Type 1 marks both steps, as overlays are already granted and accessibility remains. Type
        // 0 hides the second step and its line, leaving a single notification step. Any other
        // type, such as 2, marks only the first step and names the overlay permission.
        if (type == 1) {
            stepZero.setSelected(true);
            stepOne.setSelected(true);
            tip = activity.getString(R.string.toast_tip_text, appName, activity.getString(R.string.accessibility_permission));
        } else if (type == 0) {
            stepOne.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            stepZero.setSelected(true);
            tip = activity.getString(R.string.toast_tip_text, appName, activity.getString(R.string.notification_permission));
        } else {
            stepZero.setSelected(true);
            tip = activity.getString(R.string.toast_tip_text, appName, activity.getString(R.string.display_over_other_app_permission));
        }
        // The formatted tip must contain the app name, or indexOf gives -1 and setSpan throws. For
        // example, an 8-character name found at index 5 gets bold and size spans over 5 to 13.
        int textBoldIndex = tip.indexOf(appName);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        SpannableString spStr = new SpannableString(tip);
        spStr.setSpan(bss, textBoldIndex, textBoldIndex + appName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The true flag makes 12 a size in density-independent pixels, not raw pixels.
        spStr.setSpan(new AbsoluteSizeSpan(12, true), textBoldIndex, textBoldIndex + appName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTip.setText(spStr);
        AutoSwitchLayout autoSwitch = root.findViewById(R.id.auto_switch);
        // Integer.MAX_VALUE repeats keep the switch animation running for as long as the guide is
        // up, in practice.
        autoSwitch.setRepeatCount(Integer.MAX_VALUE);
        autoSwitch.startAnim();
        sIFloatWindow.setIsCanMove(false);
        sIFloatWindow.show();
    }

    /**
     * Hides only the window from the latest showFloat; does nothing before the first call or when
     * that call found no window.
     */
    public static void hide() {
        if (sIFloatWindow != null) {
            sIFloatWindow.hide();
        }
    }
}
