/*
 * Binds the recycler view and progress bar of UninstallAppActivity by resource id, and clears them
 * again on unbind. ButterKnife.bind in BaseActivity creates this class for the activity.
 */
package com.quameza.app.main.appmanager;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quameza.app.R;

public class UninstallAppActivity_ViewBinding implements Unbinder {
  public UninstallAppActivity target;

  @UiThread
  public UninstallAppActivity_ViewBinding(UninstallAppActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UninstallAppActivity_ViewBinding(UninstallAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has another type, and the quoted field
    // name goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UninstallAppActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
