/*
 * Shows a small alert whose icon and title depend on an integer page type passed in the launch
 * intent, with a button that simply closes it. showAlert starts it in a new task with CLEAR_TOP.
 * onCreate reads the type into pageType before initView applies it, so that order must stay. The
 * button and back both go through finish, which adds a fade transition, and onStart widens the
 * window to the screen width.
 */
package com.quameza.app.main.alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quameza.app.R;

import lib.common.utils.DensityUtils;

public class CleanAlertActivity extends AppCompatActivity {
    /**
     * Extra name shared by showAlert, which writes it, and onCreate, which reads it.
     */
    public static final String KEY_TYPE = "page_type";
    public static final int KEY_TYPE_OF_BATTERY = 2;
    public static final int KEY_TYPE_OF_BOOST = 1;
    public static final int KEY_TYPE_OF_CLEAN = 4;
    public static final int KEY_TYPE_OF_COOLER = 3;

    public int pageType;

    private void initView() {
        ImageView imageView = findViewById(R.id.iv_icon);
        TextView textView = findViewById(R.id.tv_dialog_title);
        // The clean button only closes the alert, through the overridden finish, so it gets the
        // fade.
        findViewById(R.id.tv_button_clean).setOnClickListener(view -> finish());
        // The hint is the title unless the type names one. Any other value, including the default
        // 0, keeps the icon from the layout and the hint.
        textView.setText(R.string.alert_hint_text);
        int type = this.pageType;
        if (type == KEY_TYPE_OF_BOOST) {
            imageView.setImageResource(R.drawable.icon_arl_boost);
            textView.setText(R.string.alert_button_boost);
        } else if (type == KEY_TYPE_OF_BATTERY) {
            imageView.setImageResource(R.drawable.icon_arl_bartery);
            textView.setText(R.string.alert_button_battery);
        } else if (type == KEY_TYPE_OF_COOLER) {
            imageView.setImageResource(R.drawable.icon_arl_cool);
            textView.setText(R.string.alert_button_cool);
        } else if (type == KEY_TYPE_OF_CLEAN) {
            imageView.setImageResource(R.drawable.icon_arl_clean);
            textView.setText(R.string.alert_button_clean);
        }
    }

    public static void showAlert(Context context, int type) {
        if (context != null) {
            Intent intent = new Intent(context, CleanAlertActivity.class);
            intent.putExtra(KEY_TYPE, type);
            // NEW_TASK lets a non-Activity context start this screen; CLEAR_TOP reuses an instance
            // already in the task by closing the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_alert);
        // Touches outside the window do not dismiss it, so only the button or back can close the
        // alert.
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        if (intent != null) {
            this.pageType = intent.getIntExtra(KEY_TYPE, 0);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Writes the screen width from DensityUtils into the window's layout attributes so the
        // alert spans the screen.
        getWindow().getAttributes().width = DensityUtils.getScreenWidth(this);
    }
}
