/*
 * Fills DeepCleanGuideActivity's two view fields from its layout by id, and clears them again in
 * unbind. unbind may run only once, because target is nulled first and a second call throws.
 */
package com.quameza.app.main.deepclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quameza.app.R;
import com.quameza.app.view.AutoSwitchLayout;

public class DeepCleanGuideActivity_ViewBinding implements Unbinder {
  public DeepCleanGuideActivity target;

  @UiThread
  public DeepCleanGuideActivity_ViewBinding(DeepCleanGuideActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanGuideActivity_ViewBinding(DeepCleanGuideActivity target, View source) {
    this.target = target;

    target.mAutoSwitchLayout = Utils.findRequiredViewAsType(source, R.id.auto_switch, "field 'mAutoSwitchLayout'", AutoSwitchLayout.class);
    // The close handler in the activity is attached to the view with id view_guide_dialog, so a
    // tap anywhere on that view closes the screen.
    target.mViewClose = Utils.findRequiredView(source, R.id.view_guide_dialog, "field 'mViewClose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoSwitchLayout = null;
    target.mViewClose = null;
  }
}
