package com.quameza.app.main.base;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

public class LifecycleDialog extends XDialog {

    public FragmentActivity mActivity;
    public Lifecycle mActivityLifecycle;

    public LifecycleDialog(FragmentActivity context) {
        super(context);
        init(context);
    }

    public LifecycleDialog(FragmentActivity context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * The lifecycle is cached here and read on every show and dismiss.
     */
    private void init(FragmentActivity activity) {
        mActivity = activity;
        mActivityLifecycle = mActivity.getLifecycle();
    }

    @Override
    public void dismiss() {
        try {
            // isAtLeast(INITIALIZED) is false only in DESTROYED, so show and dismiss are skipped
            // once the activity is destroyed; any exception is logged and swallowed.
            if (mActivityLifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            if (mActivityLifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
