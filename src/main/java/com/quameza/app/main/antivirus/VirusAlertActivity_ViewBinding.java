/*
 * Binds the views of a VirusAlertActivity to its fields and sends clicks on the ignore, delete and
 * close views to the activity's onViewClicked. The constructor looks up every view under the given
 * source view. The three clickable views are required lookups, which ButterKnife reports as an
 * error when the view is missing; the others are optional and may be left null. The three view7f0a
 * fields keep the clickable views so that unbind can detach their listeners. unbind may run only
 * once, and afterwards all of the activity's bound fields are null.
 */
package com.quameza.app.main.antivirus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;

public class VirusAlertActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it is null afterwards, which is how a repeated unbind is detected.
   */
  public VirusAlertActivity target;

  public View view7f0a03b5;

  public View view7f0a03ac;

  public View view7f0a012a;

  @UiThread
  public VirusAlertActivity_ViewBinding(VirusAlertActivity target) {
    // Searches from the activity window's decor view, so each id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirusAlertActivity_ViewBinding(final VirusAlertActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'mTvIgnore' and method 'onViewClicked'");
    target.mTvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'mTvIgnore'", TextView.class);
    view7f0a03b5 = view;
    // All three listeners pass the clicked view, so onViewClicked must tell them apart by id; the
    // debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view7f0a03ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Optional lookups return null instead of failing, so the activity has to null-check these
    // fields before use.
    target.mFlAd = Utils.findOptionalViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlImage = Utils.findOptionalViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.mTvContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.viewRoot = Utils.findOptionalViewAsType(source, R.id.view_root, "field 'viewRoot'", ConstraintLayout.class);
    target.mIvIcon = Utils.findOptionalViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.viewLottieBottom = Utils.findOptionalViewAsType(source, R.id.view_lottie_bottom, "field 'viewLottieBottom'", LottieAnimationView.class);
    target.viewLottieTop = Utils.findOptionalViewAsType(source, R.id.view_lottie_top, "field 'viewLottieTop'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirusAlertActivity target = this.target;
    // target is cleared right after this check, so a second call always takes this branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIgnore = null;
    target.mTvDelete = null;
    target.mFlAd = null;
    target.mIvClose = null;
    target.rlImage = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.viewRoot = null;
    target.mIvIcon = null;
    target.viewLottieBottom = null;
    target.viewLottieTop = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views stop
    // referencing it.
    view7f0a03b5.setOnClickListener(null);
    view7f0a03b5 = null;
    view7f0a03ac.setOnClickListener(null);
    view7f0a03ac = null;
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
  }
}
