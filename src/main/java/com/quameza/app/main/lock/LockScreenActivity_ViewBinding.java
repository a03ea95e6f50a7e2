package com.quameza.app.main.lock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import c.c.c_2;

import com.quameza.app.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  public LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    // Fills the activity's public view fields. init dereferences tvTime, tvDate, ivNotification
    // and root, so those ids must exist in activity_lock_screen.
    this.target = target;

    target.tvTime = c_2.b(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = c_2.b(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.flAdContainer = c_2.b(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.ivNotification = c_2.b(source, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
    target.root = c_2.b(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // Unbinding twice throws. Target is detached before the five fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvDate = null;
    target.flAdContainer = null;
    target.ivNotification = null;
    target.root = null;
  }
}
