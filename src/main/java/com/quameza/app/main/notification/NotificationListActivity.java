/*
 * Hosts a single NotificationFragment in fl_container, with the blue main status bar color.
 */
package com.quameza.app.main.notification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quameza.app.R;
import com.quameza.app.main.base.BaseActivity;

public class NotificationListActivity extends BaseActivity {

    @Override
    public void init() {
        setStatusBarColorRes(R.color.blueMain);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Looking up the tag finds a fragment the FragmentManager already restored after
        // recreation, so no second copy is added; commitNowAllowingStateLoss adds it at once, even
        // after state was saved.
        Fragment fragment = supportFragmentManager.findFragmentByTag("fragment_notification");
        if (fragment == null) {
            NotificationFragment notificationFragment = new NotificationFragment();
            supportFragmentManager.beginTransaction().add(R.id.fl_container, notificationFragment, "fragment_notification").commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notification_list;
    }
}
