/*
 * Shows one switch that controls all notification scenes. init reads the current state from the
 * notification manager into the button's selected flag. Each tap on the button either turns the
 * scenes on at once or asks for confirmation before turning them off, and every change is logged.
 */
package com.quameza.app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.notification.INotificationMgr;
import com.quameza.app.log.LogNotification;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.main.widget.NotificationSettingHintDialog;

public class NotificationSettingActivity extends BaseActivity {

    public ImageView ivSwitchButton;

    public INotificationMgr mNotificationMgr;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationSettingActivity.class));
    }

    @Override
    public void init() {
        setStatusBarColorRes(R.color.colorMain);
        mNotificationMgr = MyFactory.getInstance().createInstance(INotificationMgr.class);
        boolean isOn = mNotificationMgr.isAllSenceSwitchOn();
        // The selected flag is the screen's only record of the state; onViewClick reads it to
        // decide which way to switch.
        ivSwitchButton.setSelected(isOn);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notification_setting;
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch_button:
                // Turning off happens only inside the dialog's listener; until that listener runs,
                // both the state and the button stay on.
                if (v.isSelected()) {
                    NotificationSettingHintDialog dialog = new NotificationSettingHintDialog(this);
                    dialog.setListener(() -> {
                        mNotificationMgr.switchOnAllSence(false);
                        v.setSelected(false);
                        LogNotification.changeState(false);
                    });
                    dialog.show();
                } else {
                    mNotificationMgr.switchOnAllSence(true);
                    v.setSelected(true);
                    LogNotification.changeState(true);
                }
                break;
        }
    }
}
