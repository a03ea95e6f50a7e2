/*
 * Wires MainActivity to its layout. Seven views are looked up and stored in the activity's public
 * fields, and twelve views get debounced click listeners that all call onViewClicked. The view
 * with id fl_wraper has both roles: it is stored as mMainFixLayout and it is clickable. The
 * binding keeps its own references to the clickable views, so unbind can detach their listeners
 * and then null every view field.
 */
package com.quameza.app.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;
import com.quameza.app.view.MainFixLayout;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind; a second unbind checks this and throws.
     */
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Lookups start at the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the id is missing or the view has a different
        // type; the quoted text names the field in that error.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.mLottieScan = Utils.findRequiredViewAsType(source, R.id.lottie_scan, "field 'mLottieScan'", LottieAnimationView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
        // The view is looked up untyped first because it is both cast into a field and given a
        // listener. The cast then checks that it is a MainFixLayout.
        View view = Utils.findRequiredView(source, R.id.fl_wraper, "field 'mMainFixLayout' and method 'onViewClicked'");
        target.mMainFixLayout = Utils.castView(view, R.id.fl_wraper, "field 'mMainFixLayout'", MainFixLayout.class);
        flWraper = view;
        // Debouncing drops clicks that arrive right after one has been handled, so a quick double
        // tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mSubRoot and mMainFixLayout are the two views that MainActivity.onWindowFocusChanged
        // adjusts.
        target.mSubRoot = Utils.findRequiredViewAsType(source, R.id.sub_root, "field 'mSubRoot'", FrameLayout.class);
        // The remaining views are bound only for clicks, and onViewClicked tells them apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
        tvTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rate_us, "method 'onViewClicked'");
        tvRateUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onViewClicked'");
        tvContactUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notification_setting, "method 'onViewClicked'");
        tvNotificationSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        tvPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_term_of_service, "method 'onViewClicked'");
        tvTermOfService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_boost, "method 'onViewClicked'");
        flBoost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_phone_clean, "method 'onViewClicked'");
        flPhoneClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_battery_saver, "method 'onViewClicked'");
        flBatterySaver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_more_function, "method 'onViewClicked'");
        flMoreFunction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_tab_to_scan reaches the same branch of onViewClicked as fl_wraper.
        view = Utils.findRequiredView(source, R.id.tv_tab_to_scan, "method 'onViewClicked'");
        tvTabToScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        // MainActivity's null checks on tvDescribe and ivPoint make the related code do nothing
        // once these fields are null.
        target.drawerLayout = null;
        target.mLottieScan = null;
        target.tvScore = null;
        target.tvDescribe = null;
        target.ivPoint = null;
        target.mMainFixLayout = null;
        target.mSubRoot = null;

        // Removing each listener drops the anonymous class that holds target, so the views no
        // longer reference the activity.
        flWraper.setOnClickListener(null);
        flWraper = null;
        tvTitle.setOnClickListener(null);
        tvTitle = null;
        tvRateUs.setOnClickListener(null);
        tvRateUs = null;
        tvContactUs.setOnClickListener(null);
        tvContactUs = null;
        tvNotificationSetting.setOnClickListener(null);
        tvNotificationSetting = null;
        tvPrivacy.setOnClickListener(null);
        tvPrivacy = null;
        tvTermOfService.setOnClickListener(null);
        tvTermOfService = null;
        flBoost.setOnClickListener(null);
        flBoost = null;
        flPhoneClean.setOnClickListener(null);
        flPhoneClean = null;
        flBatterySaver.setOnClickListener(null);
        flBatterySaver = null;
        flMoreFunction.setOnClickListener(null);
        flMoreFunction = null;
        tvTabToScan.setOnClickListener(null);
        tvTabToScan = null;
    }

    /**
     * Click-bound views kept only so unbind can detach their listeners; they are set in the
     * constructor and nulled in unbind.
     */
    public View flWraper;
    public View tvTitle;
    public View tvRateUs;
    public View tvContactUs;
    public View tvNotificationSetting;
    public View tvPrivacy;
    public View tvTermOfService;
    public View flBoost;
    public View flPhoneClean;
    public View flBatterySaver;
    public View flMoreFunction;
    public View tvTabToScan;
}
