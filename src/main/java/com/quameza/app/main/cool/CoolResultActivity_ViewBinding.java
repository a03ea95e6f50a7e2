/*
 * Looks up four views of CoolResultActivity by id and stores them in the activity's fields, then
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. Both run on the UI thread.
 */
package com.quameza.app.main.cool;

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

/**
 * Assigns the CoolResultActivity view fields from the shared activity_battery_result layout.
 */
public class CoolResultActivity_ViewBinding implements Unbinder {
  public CoolResultActivity target;

  @UiThread
  public CoolResultActivity_ViewBinding(CoolResultActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoolResultActivity_ViewBinding(CoolResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted
    // field name goes into that error message.
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", Button.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoolResultActivity target = this.target;
    // Because target is cleared before the fields, a second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBattery = null;
    target.recyclerView = null;
    target.btnFunction = null;
    target.tvText = null;
  }
}
