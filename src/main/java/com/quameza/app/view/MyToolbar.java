/*
 * Title bar that inflates its own back icon and title into itself and routes back taps. A listener
 * set through setToolbarListener takes over the back action; otherwise the host activity's
 * onBackPressed handles it.
 */
package com.quameza.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quameza.app.R;

/**
 * Title bar with a back icon and a title. Without a listener the back icon calls the host
 * activity's onBackPressed.
 */
public class MyToolbar extends LinearLayout {

    public ImageView mIvBack;
    public TextView mTvTitle;
    public ToolbarListener mToolbarListener;

    public MyToolbar(@NonNull Context context) {
        this(context, null);
    }

    public MyToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_my_toolbar, this, true);
        mIvBack = findViewById(R.id.iv_toolbar_back);
        mTvTitle = findViewById(R.id.tv_toolbar_title);
        // The listener is read at click time, so setting it later still takes effect. The fallback
        // needs getContext() to be the Activity itself; a wrapping context such as a themed one is
        // not an Activity, and then a tap does nothing.
        mIvBack.setOnClickListener(v -> {
            if (mToolbarListener != null) {
                mToolbarListener.onBack();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setToolbarListener(ToolbarListener listener) {
        mToolbarListener = listener;
    }

    public interface ToolbarListener {
        void onBack();
    }
}
