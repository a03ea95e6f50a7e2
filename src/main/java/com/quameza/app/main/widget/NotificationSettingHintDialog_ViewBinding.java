/*
 * Generated ButterKnife binding that routes the cancel and confirm buttons to the dialog's
 * onViewClick. It keeps both buttons so unbind can detach their listeners.
 */
package com.quameza.app.main.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.app.R;

public class NotificationSettingHintDialog_ViewBinding implements Unbinder {
  public NotificationSettingHintDialog target;

  public View btnCancel;

  public View btnConfirm;

  @UiThread
  public NotificationSettingHintDialog_ViewBinding(NotificationSettingHintDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationSettingHintDialog_ViewBinding(final NotificationSettingHintDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the quoted text appears only in the error.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
    btnCancel = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClick'");
    btnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; otherwise both listeners are removed, so the buttons no longer call
    // into the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
