/*
 * Lock screen that shows the current time and date over the device wallpaper, refreshing them on
 * each tick from the shared TimePowerReceiver. init sets up the window, attaches a SlidingLayout
 * with this activity as its callback, paints the background, fills the clock and then registers
 * for ticks. onDestroy unregisters before the base teardown runs. onFinish and onPowerChange are
 * empty, so a slide or a power change triggers nothing here.
 */
package com.quameza.app.main.lock;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quameza.app.R;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.main.notification.NotificationListActivity;
import com.quameza.app.main.receiver.TimePowerReceiver;
import com.quameza.app.utils.UtilsWindow;
import com.quameza.app.view.SlidingLayout;

/**
 * 锁屏
 */
public class LockScreenActivity extends BaseActivity implements SlidingLayout.Callback,
        TimePowerReceiver.TimeListener {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LockScreenActivity.class);
        // Starting an activity from a context that is not an Activity, such as a service or
        // receiver, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public TextView tvTime;
    public TextView tvDate;
    public FrameLayout flAdContainer;
    public ImageView ivNotification;
    public ConstraintLayout root;

    public TimePowerReceiver mTimePowerReceiver;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lock_screen;
    }

    @Override
    public void init() {
        UtilsWindow.setWindow(this);
        new SlidingLayout(this)
                .bindActivity(this)
                .setCallback(this);
        setBackground();
        updateDateTime();
        ivNotification.setOnClickListener(v -> goActivity(NotificationListActivity.class));
        mTimePowerReceiver = TimePowerReceiver.getInstance();
        mTimePowerReceiver.register(this, this);
    }

    private void setBackground() {
        try {
            // Any exception while reading the wallpaper falls back to a black background. A null
            // drawable leaves the layout's own background unchanged.
            Drawable drawable = WallpaperManager.getInstance(this).getDrawable();
            if (drawable != null) {
                root.setBackground(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            root.setBackground(new ColorDrawable(Color.BLACK));
        }

    }

    private void updateDateTime() {
        long now = System.currentTimeMillis();
        // DateUtils formats in the device's locale and 12/24-hour setting.
        String lockTimeStr = DateUtils.formatDateTime(this, now, DateUtils.FORMAT_SHOW_TIME);
        tvTime.setText(lockTimeStr);
        // 日期格式
        String weekdayStr = DateUtils.formatDateTime(this, now, DateUtils.FORMAT_SHOW_WEEKDAY);
        String dateStr = DateUtils.formatDateTime(this, now, DateUtils.FORMAT_SHOW_DATE);
        // Weekday and date are joined by a comma with no space between them.
        tvDate.setText(String.format("%s,%s", weekdayStr, dateStr));
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onDestroy() {
        // Unregisters only if init got as far as fetching the receiver.
        if (mTimePowerReceiver != null) {
            mTimePowerReceiver.unRegister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onTimeTick() {
        // Each tick rewrites both the time and the date text, so the date also rolls over at
        // midnight.
        updateDateTime();
    }

    @Override
    public void onPowerChange(boolean addPlugged, int level) {

    }
}
