/*
 * Finds the deep-clean screen's seven views by id in the given root, or in the activity's decor
 * view by default, and stores each one in the matching public field of DeepCleanActivity; unbind
 * clears them again. No click listener is attached here, because DeepCleanActivity sets the
 * button's handler itself in onScanComplete.
 */
package com.quameza.app.main.clean;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.app.R;
import com.quameza.app.view.AlignTopTextView;
import com.quameza.app.view.ScanView;

public class DeepCleanActivity_ViewBinding implements Unbinder {
    public DeepCleanActivity target;

    @UiThread
    public DeepCleanActivity_ViewBinding(DeepCleanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeepCleanActivity_ViewBinding(DeepCleanActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has a different type, so the layout
        // must contain all seven views.
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target.mTvSymbolDisk = Utils.findRequiredViewAsType(source, R.id.tv_symbol_percent, "field 'mTvSymbolDisk'", AlignTopTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ScanView.class);
        target.flItemContainer = Utils.findRequiredViewAsType(source, R.id.fl_item_container, "field 'flItemContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepCleanActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvValue = null;
        target.mTvSymbolDisk = null;
        target.mRecyclerView = null;
        target.mButton = null;
        target.mClRoot = null;
        target.mScanView = null;
        target.flItemContainer = null;
    }
}
