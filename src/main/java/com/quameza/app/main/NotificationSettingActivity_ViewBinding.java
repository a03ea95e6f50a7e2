/*
 * Binds the switch image in NotificationSettingActivity and routes its clicks back to the
 * activity, then undoes both on unbind. The one-argument constructor takes the window's decor view
 * as the root and delegates. The two-argument constructor finds R.id.iv_switch_button, stores it
 * in the activity's ivSwitchButton field and keeps the raw view so unbind can clear its listener.
 * The target field doubles as the "still bound" flag.
 */
package com.quameza.app.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.app.R;

public class NotificationSettingActivity_ViewBinding implements Unbinder {

    public NotificationSettingActivity target;

    public View ivSwitchButtonView;

    class SwitchButtonClickListener extends DebouncingOnClickListener {

        final NotificationSettingActivity activity;

        SwitchButtonClickListener(NotificationSettingActivity notificationSettingActivity) {
            this.activity = notificationSettingActivity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onViewClick(view);
        }
    }

    @UiThread
    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity notificationSettingActivity) {
        this(notificationSettingActivity, notificationSettingActivity.getWindow().getDecorView());
    }

    @UiThread
    public NotificationSettingActivity_ViewBinding(NotificationSettingActivity notificationSettingActivity, View view) {
        this.target = notificationSettingActivity;
        // Butter Knife's findRequiredView throws if the root has no view with this id, naming the
        // quoted field and method in the message; castView then requires the view to be an
        // ImageView.
        View switchView = Utils.findRequiredView(view, R.id.iv_switch_button, "field 'ivSwitchButton' and method 'onViewClick'");
        notificationSettingActivity.ivSwitchButton = Utils.castView(switchView, R.id.iv_switch_button, "field 'ivSwitchButton'", ImageView.class);
        this.ivSwitchButtonView = switchView;
        // The debouncing listener ignores rapid repeat taps before forwarding to onViewClick.
        switchView.setOnClickListener(new SwitchButtonClickListener(notificationSettingActivity));
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationSettingActivity notificationSettingActivity = this.target;
        if (notificationSettingActivity != null) {
            this.target = null;
            notificationSettingActivity.ivSwitchButton = null;
            // Removing the listener drops the view's reference to the activity.
            this.ivSwitchButtonView.setOnClickListener(null);
            this.ivSwitchButtonView = null;
            return;
        }
        // A second unbind reaches this throw, because the first call set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
