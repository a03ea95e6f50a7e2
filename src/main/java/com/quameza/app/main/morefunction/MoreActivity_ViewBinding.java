/*
 * Binds MoreActivity's RecyclerView by id and routes clicks on iv_close to onViewClicked through a
 * DebouncingOnClickListener. That listener ignores further clicks until the next frame. unbind
 * nulls the field and detaches the click listener, and it throws if called a second time.
 */
package com.quameza.app.main.morefunction;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.app.R;

public class MoreActivity_ViewBinding implements Unbinder {
  public MoreActivity target;

  public View viewIvClose;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The message names the method because this view is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    // Kept in a field so unbind can remove the listener.
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops its captured reference to the activity.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
