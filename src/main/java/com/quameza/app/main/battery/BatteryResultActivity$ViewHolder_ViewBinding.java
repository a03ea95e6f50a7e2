/*
 * Fills the three view fields of a battery result list row from its item view and clears them
 * again on unbind. The constructor looks up each view by id. `unbind` nulls the stored target
 * first, so it can succeed only once.
 */
package com.quameza.app.main.battery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quameza.app.R;

public class BatteryResultActivity$ViewHolder_ViewBinding implements Unbinder {
  public BatteryResultActivity.ViewHolder target;

  @UiThread
  public BatteryResultActivity$ViewHolder_ViewBinding(BatteryResultActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception when the row layout has no view of that id or the view
    // has a different type.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryResultActivity.ViewHolder target = this.target;
    // A second `unbind` reaches this line because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.ivSelect = null;
  }
}
