/*
 * Fills the five view fields of LockScreenActivity from its layout by id, and nulls them in
 * unbind. Utils.findRequiredViewAsType throws, with the field name in its message, when an id is
 * missing or the view has another type, so the layout must contain all five ids. The one-argument
 * constructor uses the window's decor view as the root. unbind may run only once, since target is
 * cleared first and a second call throws IllegalStateException.
 */
package com.quameza.app.main.lock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quameza.app.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  public LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
    // The activity sets its wallpaper background on this root view, so it must be bound before
    // init runs.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above.
    this.target = null;

    target.tvTime = null;
    target.tvDate = null;
    target.flAdContainer = null;
    target.ivNotification = null;
    target.root = null;
  }
}
