/*
 * A hint dialog about notification settings whose confirm button notifies an optional listener.
 * The layout is set and views bound in the constructor, so the dialog is ready before show.
 */
package com.quameza.app.main.widget;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quameza.app.main.base.LifecycleDialog;

import com.quameza.app.R;

public class NotificationSettingHintDialog extends LifecycleDialog {

    public OnNotificationOffClickListener listener;

    public NotificationSettingHintDialog(AppCompatActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_notification_setting);
        ButterKnife.bind(this);
    }

    /**
     * Confirm calls the listener only when one is set; every click, cancel included, then closes
     * the dialog, so without a listener confirm just dismisses.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onNotificationOffClick();
                }
                break;
            default:
        }
        dismiss();
    }

    public void setListener(OnNotificationOffClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per confirm tap, before the dialog is dismissed.
     */
    public interface OnNotificationOffClickListener {
        void onNotificationOffClick();
    }
}
