/*
 * Butter Knife binding that finds the ad container card in the holder's view and assigns it to the
 * holder's field. unbind clears that field and this binding's reference to the holder.
 */
package com.quameza.app.main.result;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.quameza.app.R;

public class AdCardViewHolder_ViewBinding implements Unbinder {
  public AdCardViewHolder target;

  @UiThread
  public AdCardViewHolder_ViewBinding(AdCardViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not a CardView.
    target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.completepage_ad_container_fl, "field 'mFlAdContainer'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdCardViewHolder target = this.target;
    // A binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAdContainer = null;
  }
}
