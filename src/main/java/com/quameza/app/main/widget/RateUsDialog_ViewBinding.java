/*
 * ButterKnife binding for the rate dialog: fills the star bar, close icon and rate button fields
 * from the dialog's decor view, and unbind clears them.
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
import com.quameza.app.view.StarRatingBar;

public class RateUsDialog_ViewBinding implements Unbinder {
  public RateUsDialog target;

  @UiThread
  public RateUsDialog_ViewBinding(RateUsDialog target) {
    // Searches the decor view, so the content must be set first, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateUsDialog_ViewBinding(RateUsDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text is
    // used only in that message.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", StarRatingBar.class);
    target.mIvRateUsClose = Utils.findRequiredViewAsType(source, R.id.iv_rate_us_close, "field 'mIvRateUsClose'", ImageView.class);
    target.bTvRateUs = Utils.findRequiredViewAsType(source, R.id.tv_rate_us_confirm, "field 'bTvRateUs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateUsDialog target = this.target;
    // A second unbind throws; the first leaves the dialog's three view fields null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.mIvRateUsClose = null;
    target.bTvRateUs = null;
  }
}
