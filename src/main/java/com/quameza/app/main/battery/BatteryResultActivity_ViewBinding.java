/*
 * Fills the activity's four view fields by looking each one up by id in a root view and nulls them
 * again on unbind. When no root view is given, it uses the activity window's decor view, so it
 * must run after the content view is set. `unbind` works only once.
 */
package com.quameza.app.main.battery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quameza.app.R;

public class BatteryResultActivity_ViewBinding implements Unbinder {
  public BatteryResultActivity target;

  @UiThread
  public BatteryResultActivity_ViewBinding(BatteryResultActivity target) {
    // The decor view holds the whole content view, so the ids from `activity_battery_result` can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryResultActivity_ViewBinding(BatteryResultActivity target, View source) {
    this.target = target;

    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so renaming a layout id breaks binding at runtime.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", Button.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryResultActivity target = this.target;
    // Guards against a second `unbind`, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBattery = null;
    target.recyclerView = null;
    target.btnFunction = null;
    target.tvText = null;
  }
}
