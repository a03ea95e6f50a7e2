/*
 * Binds AppDetailDialog's views from the dialog's layout into its fields and sends taps on the OK
 * view to the dialog's onViewClicked. unbind nulls the same fields and detaches the listener, and
 * a second unbind throws.
 */
package com.quameza.app.main.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.app.R;

public class AppDetailDialog_ViewBinding implements Unbinder {
    public AppDetailDialog target;

    /**
     * The OK view is kept here so unbind can remove its listener after the dialog's mTvOk field
     * has been nulled.
     */
    public View tvOkView;

    @UiThread
    public AppDetailDialog_ViewBinding(AppDetailDialog target) {
        // Searches under the dialog window's decor view, so the content view must already be set,
        // as it is once onCreate has called setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppDetailDialog_ViewBinding(final AppDetailDialog target, View source) {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.mTvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mTvPackageName'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        View view;
        // Fetched as a plain View first, because the same view fills mTvOk and also gets the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
        target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
        tvOkView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // pending, so a double tap on OK does not call the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppDetailDialog target = this.target;
        // A repeated unbind fails here instead of touching a dialog whose bindings are already
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvSize = null;
        target.mTvVersion = null;
        target.mTvPackageName = null;
        target.mTvDate = null;
        target.mTvName = null;
        target.mTvOk = null;

        // The saved view is used because target.mTvOk was nulled just above.
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
