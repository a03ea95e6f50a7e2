/*
 * Binds the clean screen's views. The constructor finds each required view by id in the given
 * root, or in the activity's decor view by default, and stores it in the matching public field of
 * CleanActivity. It also sends the button's clicks to onViewClicked through a debouncing listener.
 * unbind reverses this, clearing the fields and the click listener.
 */
package com.quameza.app.main.clean;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.app.R;
import com.quameza.app.view.AlignTopTextView;
import com.quameza.app.view.ScanView;

public class CleanActivity_ViewBinding implements Unbinder {
    public CleanActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's button field has been
     * cleared.
     */
    public View buttonView;

    @UiThread
    public CleanActivity_ViewBinding(CleanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanActivity_ViewBinding(final CleanActivity target, View source) {
        this.target = target;

        View view;
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target.mTvSymbolDisk = Utils.findRequiredViewAsType(source, R.id.tv_symbol_percent, "field 'mTvSymbolDisk'", AlignTopTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The button is found as a plain View first, so one reference can be cast into mButton and
        // also kept in buttonView.
        view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
        target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
        buttonView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ScanView.class);
        target.mTvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mTvPath'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvValue = null;
        target.mTvSymbolDisk = null;
        target.mRecyclerView = null;
        target.mButton = null;
        target.mClRoot = null;
        target.mScanView = null;
        target.mTvPath = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
