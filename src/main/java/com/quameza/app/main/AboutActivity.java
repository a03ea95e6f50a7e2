/*
 * Shows the about screen. It colors the status bar and fills the view fields that
 * AboutActivity_ViewBinding assigns with the app name, a version label and a contact address. It
 * also offers a mail-compose intent for that address.
 */
package com.quameza.app.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.quameza.app.R;
import com.quameza.app.main.base.BaseActivity;

import lib.base.utils.AppInfoProvider;

public class AboutActivity extends BaseActivity {

    public ImageView mIvAppLogo;
    public TextView mTvAppName;
    public TextView mTvAppVersion;
    public TextView mTvAboutUs;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorMain, null));

        String versionName = AppInfoProvider.getVersionName(this);
        mTvAppName.setText(getString(R.string.app_name));
        // A version name of 1.2.0 is shown as v1.2.0.
        mTvAppVersion.setText(String.format("v%s", versionName));
        mTvAboutUs.setText("contact@mail.example");
    }

    /**
     * Catches the failure that startActivity raises when no app handles a mailto SENDTO intent.
     * The screen then stays open and only a stack trace is printed.
     */
    private void skipEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            Uri data = Uri.parse("mailto:contact@mail.example");
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }
}
