/*
 * Shows a guidance screen whose window takes no touches, styles its status bar and shows a
 * floating guide. Pressing back finishes it, hides that float and opens DeepBoostActivity.
 */
package com.quameza.app.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.app.R;
import com.quameza.app.main.boost.DeepBoostActivity;
import com.quameza.app.main.widget.GuidanceFloat;

public class GuidanceActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity before the float is hidden and the next
        // screen starts.
        super.onBackPressed();
        GuidanceFloat.hide();
        Intent intent = new Intent(this, DeepBoostActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // The flag is set before super.onCreate and the layout, so the window never takes touches;
        // they go to whatever lies beneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        // From API 23 on, the status bar is white with dark icons and content is drawn under it.
        // Older versions get a translucent status bar, because light status bar icons need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);// 亮色状态栏
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        GuidanceFloat.showFloat(this, 1);
    }
}
