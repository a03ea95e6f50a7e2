/*
 * Binds the virus scan screen's views into the fields of a VirusScanActivity and wires the
 * function button's click to the activity's onViewClicked. The constructor looks each view up by
 * id under a root view; ButterKnife's Utils throws if a view is missing or has the wrong type, and
 * the message names the field. unbind undoes this by nulling every field it filled and then
 * detaching the button's listener. Each binding may be unbound only once, because a second call
 * throws.
 */
package com.quameza.app.main.antivirus;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;
import com.quameza.app.view.AlignTopTextView;
import com.quameza.app.view.AnimImageLayout;
import com.quameza.app.view.MyToolbar;

public class VirusScanActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind sets it to null and uses that null to
     * detect a repeated call.
     */
    public VirusScanActivity target;

    /**
     * Raw view behind mBtnFunction, kept here so unbind can still remove its click listener after
     * the activity's field has been cleared.
     */
    public View btnFunctionView;

    /**
     * Searches under the window's decor view, so the activity must already have set its content
     * view or the required lookups fail.
     */
    @UiThread
    public VirusScanActivity_ViewBinding(VirusScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VirusScanActivity_ViewBinding(final VirusScanActivity target, View source) {
        this.target = target;

        target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
        target.mTvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mTvPath'", TextView.class);
        target.mAilVirus = Utils.findRequiredViewAsType(source, R.id.ail_virus, "field 'mAilVirus'", AnimImageLayout.class);
        target.mTvProblemCount = Utils.findRequiredViewAsType(source, R.id.tv_problem_count, "field 'mTvProblemCount'", TextView.class);
        target.mTvProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'mTvProblem'", AlignTopTextView.class);
        target.mTvFound = Utils.findRequiredViewAsType(source, R.id.tv_found, "field 'mTvFound'", TextView.class);
        target.mGroupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'mGroupInfo'", Group.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The button is fetched once as a plain View and then cast, because the same view fills
        // the field and also gets the click listener.
        view = Utils.findRequiredView(source, R.id.btn_function, "field 'mBtnFunction' and method 'onViewClicked'");
        target.mBtnFunction = Utils.castView(view, R.id.btn_function, "field 'mBtnFunction'", Button.class);
        btnFunctionView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending, so a quick double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", MyToolbar.class);
        target.mAilVulnerability = Utils.findRequiredViewAsType(source, R.id.ail_vulnerability, "field 'mAilVulnerability'", AnimImageLayout.class);
        target.mAilPrivacy = Utils.findRequiredViewAsType(source, R.id.ail_privacy, "field 'mAilPrivacy'", AnimImageLayout.class);
        target.mLottieScan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'mLottieScan'", LottieAnimationView.class);
        target.mGroupScan = Utils.findRequiredViewAsType(source, R.id.group_scan, "field 'mGroupScan'", Group.class);
        target.mFlListContainer = Utils.findRequiredViewAsType(source, R.id.fl_list_container, "field 'mFlListContainer'", FrameLayout.class);
        target.mGroupIcon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'mGroupIcon'", Group.class);
        target.mFlRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.fl_recycler_container, "field 'mFlRecyclerContainer'", FrameLayout.class);
        target.mTvVirus = Utils.findRequiredViewAsType(source, R.id.tv_virus, "field 'mTvVirus'", TextView.class);
        target.mTvVulnerability = Utils.findRequiredViewAsType(source, R.id.tv_vulnerability, "field 'mTvVulnerability'", TextView.class);
        target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VirusScanActivity target = this.target;
        // Unbinding twice fails loudly instead of nulling fields on an activity that may have been
        // bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPercent = null;
        target.mTvPath = null;
        target.mAilVirus = null;
        target.mTvProblemCount = null;
        target.mTvProblem = null;
        target.mTvFound = null;
        target.mGroupInfo = null;
        target.mRecyclerView = null;
        target.mBtnFunction = null;
        target.mLlRoot = null;
        target.mToolBar = null;
        target.mAilVulnerability = null;
        target.mAilPrivacy = null;
        target.mLottieScan = null;
        target.mGroupScan = null;
        target.mFlListContainer = null;
        target.mGroupIcon = null;
        target.mFlRecyclerContainer = null;
        target.mTvVirus = null;
        target.mTvVulnerability = null;
        target.mTvPrivacy = null;

        // Uses the saved button view rather than target.mBtnFunction, which was nulled just above,
        // so the listener can still be removed.
        btnFunctionView.setOnClickListener(null);
        btnFunctionView = null;
    }
}
