/*
 * ButterKnife binding for the guidance dialog: the constructor fills the dialog's four view fields
 * from its decor view, and unbind clears them again.
 */
package com.quameza.app.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.app.R;

public class GuidanceDialog_ViewBinding implements Unbinder {
  public GuidanceDialog target;

  @UiThread
  public GuidanceDialog_ViewBinding(GuidanceDialog target) {
    // The one-argument form searches the whole decor view, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceDialog_ViewBinding(GuidanceDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the named type; the quoted text
    // is used only in that error message.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_guidance_close, "field 'mIvClose'", ImageView.class);
    target.tvFloatWindowPermission = Utils.findRequiredViewAsType(source, R.id.tv_float_window_permission, "field 'tvFloatWindowPermission'", TextView.class);
    target.tvAccessibilityService = Utils.findRequiredViewAsType(source, R.id.tv_accessibility_service, "field 'tvAccessibilityService'", TextView.class);
    target.btnGrantNow = Utils.findRequiredViewAsType(source, R.id.btn_grant_now, "field 'btnGrantNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceDialog target = this.target;
    // A second unbind call throws instead of clearing again; after the first, this binding holds
    // no reference to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.tvFloatWindowPermission = null;
    target.tvAccessibilityService = null;
    target.btnGrantNow = null;
  }
}
