/*
 * A rate-us dialog with an animated star bar. Picking five stars opens the app's store page,
 * either by resting on five for 200 ms or by pressing the rate button; a lower rating plus the
 * button shows a thank-you toast. Every close reports the last rating through the dismiss
 * listener. isShow decides from a shared-preferences counter whether to offer the dialog, and
 * resets the counter when it does.
 */
package com.quameza.app.main.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quameza.app.main.base.LifecycleDialog;

import com.quameza.app.R;
import com.quameza.app.log.RateLog;
import com.quameza.app.utils.ToastUtils;
import com.quameza.app.view.StarRatingBar;

import lib.tools.device.DeviceStateUtil;

public class RateUsDialog extends LifecycleDialog {
    /**
     * Preference key of the counter that isShow reads and resets.
     */
    public static final String KEY_STRING_SP_COMPLETE_COUNT = "sp_complete_count";
    public Activity mActivity;
    /**
     * Last rating picked; it starts at 5, so pressing the button without touching the bar counts
     * as five stars.
     */
    public int mNumber = 5;

    public StarRatingBar ratingBar;
    public ImageView mIvRateUsClose;
    public TextView bTvRateUs;

    public RateUsDialog(AppCompatActivity activity) {
        super(activity, R.style.AppTheme_CustomDialog);
        this.mActivity = activity;
    }

    @Override
    public void dismiss() {

        // Stops the animation and drops any pending delayed rating check before closing. ratingBar
        // is then cleared, so a repeated call, as on the five-star button path, skips this block.
        if (ratingBar != null) {
            ratingBar.cancelAnim();
            ratingBar.removeCallbacks(rate);
        }
        super.dismiss();

        ratingBar = null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_us);
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
        ButterKnife.bind(this);

        ratingBar.startAnim();
        // Each change restarts a 200 ms timer, so only the rating the user rests on runs the
        // check; sliding to 3 and then 5 within 200 ms checks only 5.
        ratingBar.setListener(number -> {
            mNumber = number;
            ratingBar.removeCallbacks(rate);
            ratingBar.postDelayed(rate, 200);
        });

        mIvRateUsClose.setOnClickListener(v -> dismiss());

        // Runs once per close, whichever path closed the dialog, with the rating held at that
        // moment.
        setOnDismissListener(dialog -> RateLog.closeReport(mNumber));

        // The submit is logged first; exceptions from the store or toast path are ignored, and the
        // final dismiss closes the dialog on every path.
        bTvRateUs.setOnClickListener(v -> {
            RateLog.submitReport(mNumber);
            try {
                if (mActivity != null) {
                    if (mNumber == 5) {
                        gotoGP();
                        dismiss();
                    } else {
                        ToastUtils.showLongToast(mActivity, mActivity.getString(R.string.thanks_feedback));
                    }
                }
            } catch (Exception ignored) {
            }
            dismiss();
        });
    }

    /**
     * Delayed check posted by the rating listener: only a five-star rating acts, by logging,
     * opening the store and closing; lower ratings wait for the button.
     */
    public Runnable rate = () -> {
        if (mNumber == 5) {
            RateLog.fiveStarReport();
            gotoGP();
            dismiss();
        }
    };

    /**
     * Returns true once the counter reaches 2, and stores -1 so later calls return false until
     * other code raises it again. For example, a stored 3 returns true and stores -1, and the next
     * call reads -1 and returns false; a missing key reads as 0.
     */
    public static boolean isShow(Activity activity) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (sharedPreferences.getInt(KEY_STRING_SP_COMPLETE_COUNT, 0) >= 2) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(KEY_STRING_SP_COMPLETE_COUNT, -1);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * show dialog
     */
    public static void show(Activity activity) {
        // Skips null, finishing or non-AppCompat activities; the show event is logged only when a
        // dialog was created.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            new RateUsDialog((AppCompatActivity) activity).show();
            RateLog.showReport();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // A transparent background lets the layout's own shape show. Width is 90% of the
            // screen width, so 1080 px gives 972; height wraps the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wl.width = (int) (DeviceStateUtil.getScreenWidth(window.getContext()) * 0.9F);
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
    }

    /**
     * Opens the store app's listing for this package. If that throws, for example with no store
     * app installed, it opens the https listing in any app that handles it; a second failure is
     * ignored.
     */
    private void gotoGP() {
        if (mActivity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens a mail app addressed to the feedback mailbox through a mailto intent; a failure is
     * only printed.
     */
    private void feedback() {
        if (mActivity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:support@feedback.example"));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
