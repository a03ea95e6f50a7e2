/*
 * Butter Knife binding for BoostActivity. The constructor looks up each required view by id in the
 * source view, failing if one is missing or has the wrong type, and stores it in the target's
 * fields. unbind clears those fields again. Only the button gets a click listener, and it calls
 * onViewClicked, so DeepBoostActivity's override runs for that button.
 */
package com.quameza.app.main.boost;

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

/**
 * Assigns the BoostActivity view fields (also for DeepBoostActivity) and routes button clicks to
 * onViewClicked.
 */
public class BoostActivity_ViewBinding implements Unbinder {
    public BoostActivity target;

    public View buttonView;

    @UiThread
    public BoostActivity_ViewBinding(BoostActivity target) {
        // The one-argument form binds against the window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoostActivity_ViewBinding(final BoostActivity target, View source) {
        this.target = target;

        View view;
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
        target.mTvSymbolDisk = Utils.findRequiredViewAsType(source, R.id.tv_symbol_percent, "field 'mTvSymbolDisk'", AlignTopTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Kept as a plain View in buttonView so unbind can remove the click listener later.
        view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onViewClicked'");
        target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
        buttonView = view;
        // The debouncing listener keeps a quick double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
        target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ScanView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BoostActivity target = this.target;
        // A second unbind fails here, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvValue = null;
        target.mTvSymbolDisk = null;
        target.mRecyclerView = null;
        target.mButton = null;
        target.mClRoot = null;
        target.mScanView = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
