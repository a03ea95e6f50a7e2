/*
 * Copies the three views that CourseAnimActivity uses out of a view tree into that activity's
 * public fields, and sets them back to null on unbind. Each view is looked up by id and checked
 * against its expected type. unbind may run only once for each binding.
 */
package com.quameza.app.main.anim;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;
import com.quameza.app.view.MyToolbar;

public class CourseAnimActivity_ViewBinding implements Unbinder {
    public CourseAnimActivity target;

    @UiThread
    public CourseAnimActivity_ViewBinding(CourseAnimActivity target) {
        // The one-argument form searches the window's decor view. The content view must already be
        // in place, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseAnimActivity_ViewBinding(CourseAnimActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // a layout without any of these three ids fails here.
        target.mLottieScan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'mLottieScan'", LottieAnimationView.class);
        target.mMyToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mMyToolbar'", MyToolbar.class);
        target.mTvAnimHint = Utils.findRequiredViewAsType(source, R.id.tv_anim_hint, "field 'mTvAnimHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAnimActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind fail at the null check above rather than
        // nulling the fields again.
        this.target = null;

        target.mLottieScan = null;
        target.mMyToolbar = null;
        target.mTvAnimHint = null;
    }
}
