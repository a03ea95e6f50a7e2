/*
 * Shows a deep-clean guide screen that closes itself in two ways: a tap on the close view, or the
 * end of the AutoSwitchLayout animation. The animation is started in onResume only when it is not
 * already running, with a repeat count of 3. It is stopped in onDestroy, and finish is overridden
 * so the screen closes with no transition.
 */
package com.quameza.app.main.deepclean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quameza.app.R;
import com.quameza.app.main.base.BaseActivity;
import com.quameza.app.view.AutoSwitchLayout;

public class DeepCleanGuideActivity extends BaseActivity {

    /**
     * Does nothing when given a null activity.
     */
    public static void launch(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, DeepCleanGuideActivity.class));
    }

    public AutoSwitchLayout mAutoSwitchLayout;
    public View mViewClose;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_deep_clean_guide;
    }

    @Override
    public void init() {
        mViewClose.setOnClickListener(v -> finish());

    }

    @Override
    public void onResume() {
        super.onResume();
        // The isStart check means a later resume does not start the animation again while it still
        // reports running.
        if (mAutoSwitchLayout != null && !mAutoSwitchLayout.isStart()) {
            mAutoSwitchLayout.setOnAnimationListener(this::finish);
            mAutoSwitchLayout.setRepeatCount(3);
            mAutoSwitchLayout.startAnim();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both resources removes the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAutoSwitchLayout != null) {
            mAutoSwitchLayout.stopAnim();
        }
    }

}
