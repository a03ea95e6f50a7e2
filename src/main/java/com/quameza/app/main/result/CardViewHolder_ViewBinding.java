/*
 * Butter Knife binding for the card row holder. The constructor finds six required views in the
 * source view by id and type and assigns them to the holder's fields. unbind nulls those same six
 * fields and drops this binding's reference to the holder, and it can run only once.
 */
package com.quameza.app.main.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quameza.app.R;

public class CardViewHolder_ViewBinding implements Unbinder {
  public CardViewHolder target;

  @UiThread
  public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the field in
    // the message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.flIconContainer = Utils.findRequiredViewAsType(source, R.id.fl_icon_container, "field 'flIconContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExecute = Utils.findRequiredViewAsType(source, R.id.tv_execute, "field 'tvExecute'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardViewHolder target = this.target;
    // The target is set to null before the fields are cleared, so a repeated unbind fails here
    // rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.flIconContainer = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvExecute = null;
    target.mCardView = null;
  }
}
