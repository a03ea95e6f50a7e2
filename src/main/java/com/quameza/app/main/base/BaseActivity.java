/*
 * Base for the app's activities. onCreate registers with ActivityCollector, inflates the subclass
 * layout, binds views with ButterKnife, then calls init. When the activity is recreated from saved
 * state, it instead relaunches SplashActivity in a fresh task and finishes, so init does not run
 * in that case. onDestroy removes the registration and unbinds views unless needUnbind returns
 * false.
 */
package com.quameza.app.main.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cm.lib.tool.SessionActivity;

import com.quameza.app.SplashActivity;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.protect.IProtectMgr;
import com.quameza.app.main.anim.CourseAnimActivity;
import com.quameza.app.utils.ActivityCollector;

/**
 * @brief : 基础Activity类
 */
public abstract class BaseActivity extends SessionActivity {
    public Unbinder mUnbinder;
    public Activity mActivity;

    //布局文件ID
    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void init();

    /**
     * Subclasses return false to keep their bound view fields after destruction.
     */
    public boolean needUnbind() {
        return true;
    }

    public void goActivity(Class<? extends Activity> clz) {
        startActivity(new Intent(this, clz));
    }

    public void setStatusBarColor(@ColorInt int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setStatusBarColorRes(@ColorRes int colorRes) {
        setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void gotoCourseAnimActivity(int type) {
        CourseAnimActivity.start(this, type);
    }

    public boolean isUnderProtection(int type) {
        // Each call asks MyFactory for an IProtectMgr.
        return MyFactory.getInstance().createInstance(IProtectMgr.class).isUnderProtection(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(getLayoutResId());
        mActivity = this;
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);

        if (null != savedInstanceState) {
            Intent intent = new Intent(this, SplashActivity.class);
            // CLEAR_TASK together with NEW_TASK clears the existing task before the splash screen
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            init();
        }
    }

    @Override
    public void onDestroy() {
        ActivityCollector.removeActivity(this);
        // Unbinding happens before super.onDestroy, so a subclass that calls super first finds its
        // view fields null afterwards.
        if (needUnbind() && null != mUnbinder) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
