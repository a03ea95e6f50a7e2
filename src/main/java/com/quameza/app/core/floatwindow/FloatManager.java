/*
 * Shows a full-screen overlay window built from a layout resource and fills its rotating icon view
 * with rounded, fixed-size bitmaps made from each boost item's icon. Both the end of the rotation
 * animation and the close button open DeepBoostActivity, with a flag telling which one fired. The
 * window height comes from getRealScreenHeight, which reads the display's real metrics by
 * reflection and falls back to screen height plus navigation bar height. hideFloat calls
 * FloatWindow.destroyAll rather than removing only the window that showFloat built.
 */
package com.quameza.app.core.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.quameza.app.R;
import com.quameza.app.core.MyFactory;
import com.quameza.app.core.item.booster.IBoostItem;
import com.quameza.app.main.boost.DeepBoostActivity;
import com.quameza.app.view.RotateIconView;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import lib.base.component.impl.NotificationListenerManager;
import lib.tools.device.DeviceStateUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FloatManager extends NotificationListenerManager<IFloatListener> implements IFloatManager {

    /**
     * Clips the bitmap to a rounded rectangle. An opaque rounded shape is drawn first, then the
     * source is drawn with SRC_IN, so only pixels inside that shape keep the source colour and the
     * corners stay transparent. The result is a new ARGB_8888 bitmap of the same size.
     */
    private Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        // Only the full alpha of this colour matters: SRC_IN replaces its RGB with the source
        // pixels.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so the corners outside the rounded shape end
        // with zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Renders a drawable into a 150 by 150 bitmap, stretching it to those bounds whatever its
     * intrinsic size, then rounds the corners with a 30 pixel radius. Non-opaque drawables get
     * ARGB_8888 so their transparency survives; opaque ones use RGB_565.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        final int MAX_WIDTH = 150;
        final int MAX_HEIGHT = 150;

        Bitmap bitmap = Bitmap.createBitmap(MAX_WIDTH, MAX_HEIGHT, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, MAX_WIDTH, MAX_HEIGHT);
        drawable.draw(canvas);

        return getRoundedCornerBitmap(bitmap, 30);
    }

    @Override
    public void showFloat(final Activity activity, @LayoutRes int layoutID, List<IBoostItem> itemList) {
        // A null or finishing activity gets no window.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The current time in milliseconds tags the window being built, so that FloatWindow.get
        // can fetch it back below.
        String tag = String.valueOf(System.currentTimeMillis());

        FloatWindow.with(MyFactory.getApplication())
                .setView(layoutID)
                // full screen width
                .setWidth(0, 1f)
                .setHeight(getRealScreenHeight(activity))
                .setMoveType(0)
                .setFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN)
                .setGravity(Gravity.FILL)
                .setTag(tag)
                .build();

        IFloatWindow floatWindow = FloatWindow.get(tag);

        // If nothing comes back for the tag, the method stops without showing anything.
        if (floatWindow == null) {
            return;
        }

        View floatView = floatWindow.getView();
        floatView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Both views are used below without null checks, so the layout passed in must contain
        // these ids.
        RotateIconView riv = floatView.findViewById(R.id.riv);
        ImageView ivClose = floatView.findViewById(R.id.iv_close);

        List<Bitmap> bitmapList = new ArrayList<>();
        // Items whose icon is null are skipped, so the bitmap list can be shorter than the item
        // list, or empty.
        for (int i = 0; i < itemList.size(); i++) {
            Drawable icon = itemList.get(i).getIcon();
            if (icon != null) {
                Bitmap bitmap = drawableToBitmap(icon);
                bitmapList.add(bitmap);
            }
        }

        riv.setBitmapList(bitmapList);

        riv.beginRotate();
        // When the rotation animation reports its end, the deep boost screen opens with true; the
        // close button opens it with false. Either path cancels the rotation.
        riv.setAnimListener(() -> {
            DeepBoostActivity.launchFromFloatWindow(activity, true);
            riv.cancelRotate();
        });

        ivClose.setOnClickListener(v -> {
            DeepBoostActivity.launchFromFloatWindow(activity, false);
            riv.cancelRotate();
        });

        // Dragging is turned off before the window is shown.
        floatWindow.setIsCanMove(false);
        floatWindow.show();
    }

    @Override
    public void hideFloat() {
        FloatWindow.destroyAll();
    }

    /**
     * Returns the full display height in pixels by calling Display.getRealMetrics through
     * reflection. If any step throws, the stack trace is printed and the screen height from
     * DeviceStateUtil plus the navigation bar height is used instead. A null activity throws in
     * the first step and skips the fallback, so 0 is returned.
     */
    @SuppressLint("PrivateApi")
    public static int getRealScreenHeight(Activity activity) {
        int height = 0;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            height = displayMetrics.heightPixels;
            Log.d(FloatManager.class.getSimpleName(), "getRealScreenHeight: height=" + height);
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                int screenHeight = DeviceStateUtil.getScreenHeight(activity);
                int navigationBarHeight = DeviceStateUtil.getNavigationBarHeight(activity);
                height = screenHeight + navigationBarHeight;
            }
        }
        return height;
    }
}
