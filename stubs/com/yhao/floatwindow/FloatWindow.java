// Stand-in for the float-window library (JitPack only, forked API): overlay windows through WindowManager.
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final Map<String, IFloatWindow> WINDOWS = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The window built under this tag, or null. */
    public static IFloatWindow get(String tag) {
        synchronized (WINDOWS) {
            return WINDOWS.get(tag);
        }
    }

    /** Hides every window built so far and forgets them. */
    public static void destroyAll() {
        ArrayList<IFloatWindow> windows;
        synchronized (WINDOWS) {
            windows = new ArrayList<>(WINDOWS.values());
            WINDOWS.clear();
        }
        for (IFloatWindow window : windows) {
            window.hide();
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        private int gravity = Gravity.TOP | Gravity.START;
        private String tag = "default";

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** A share of the screen's width (screenType 0) or height (any other type). */
        public Builder setWidth(int screenType, float ratio) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.width = (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Windows here stay where their gravity puts them (both callers turn moving off). */
        public Builder setMoveType(int moveType) {
            return this;
        }

        public Builder setFlag(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The window stays until hidden, in the app or over others alike. */
        public Builder setDesktopShow(boolean desktopShow) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Inflates the view and registers the window under its tag; show() puts it on screen. */
        public void build() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    flags, PixelFormat.RGBA_8888);
            params.gravity = gravity;
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            synchronized (WINDOWS) {
                WINDOWS.put(tag, new Window(context, view, params));
            }
        }
    }

    private static final class Window implements IFloatWindow {
        private final WindowManager windowManager;
        private final View view;
        private final WindowManager.LayoutParams params;

        Window(Context context, View view, WindowManager.LayoutParams params) {
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.view = view;
            this.params = params;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void show() {
            if (view.getParent() != null) {
                return;
            }
            try {
                windowManager.addView(view, params);
            } catch (RuntimeException e) {
                // No overlay permission (or no window manager): the window is simply not shown.
                Log.w("FloatWindow", "cannot show float window", e);
            }
        }

        @Override
        public void hide() {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }

        /** Windows here stay where their gravity puts them, so there is nothing to turn off. */
        @Override
        public void setIsCanMove(boolean canMove) {
        }
    }
}
