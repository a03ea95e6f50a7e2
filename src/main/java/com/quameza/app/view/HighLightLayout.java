/*
 * A full-screen dimmed overlay with a transparent rounded hole over an anchor view and a guide
 * layout placed just above the hole. setAnchor works out the anchor's position relative to the
 * content root, narrows it by 10 dp on each side, and positions the guide and its icon. onDraw
 * fills the dim color and then clears the rounded rectangle with a paint in CLEAR mode. A tap
 * anywhere removes the overlay from its parent.
 */
package com.quameza.app.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quameza.app.R;

import lib.common.utils.DensityUtils;

public class HighLightLayout extends FrameLayout {

    public static final int PADDING = 10;
    /**
     * Black with alpha 0xb2, which is 178 of 255, or about 70% opacity.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = 0xb2000000;
    public static final float CORNERS = 4;
    public Rect mRect = new Rect();
    public Paint mPaint;
    public View mLinear;

    public HighLightLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HighLightLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighLightLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HighLightLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // 设置空心区域，是完全透明的
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mPaint.setXfermode(porterDuffXfermode);
        // 设置内外发散效果，合理地处理边缘
        mPaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.INNER));
        // 使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips its own onDraw unless this flag is cleared.
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.high_light_layout, this, true);

        mLinear = findViewById(R.id.linear_high_light_guide);
        setClickable(true);
        // The overlay consumes every tap and dismisses itself; a parent ViewGroup serves as the
        // ViewManager here.
        setOnClickListener(v -> {
            if (getParent() != null) {
                ((ViewManager) getParent()).removeView(this);
            }
        });
        setFitsSystemWindows(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(DEFAULT_BACKGROUND_COLOR);// 设置背景颜色
        int cornersPX = DensityUtils.dpToPx(getContext(), CORNERS);
        canvas.drawRoundRect(mRect.left, mRect.top, mRect.right, mRect.bottom, cornersPX, cornersPX, mPaint);
    }

    public void setAnchor(View view) {
        Rect rect = new Rect();
        View curView = view;

        // Each hit rect is relative to its parent, so summing left and top while walking up gives
        // the offset inside the content view. The anchor must sit inside that view. For example,
        // an anchor at (20, 100) in a container at (0, 56) ends at (20, 156).
        while (curView.getId() != android.R.id.content) {
            curView.getHitRect(rect);
            mRect.left += rect.left;
            mRect.top += rect.top;
            curView = (View) curView.getParent();
        }

        // Uses the anchor's measured size, so the anchor must already be measured.
        mRect.right = mRect.left + view.getMeasuredWidth();
        mRect.bottom = mRect.top + view.getMeasuredHeight();
        mRect.left += DensityUtils.dpToPx(getContext(), 10f);
        mRect.right -= DensityUtils.dpToPx(getContext(), 10f);

        // Measuring with 0 specs, which is UNSPECIFIED mode, gives the guide and icon their
        // natural sizes.
        mLinear.measure(0, 0);
        int guideHeight = mLinear.getMeasuredHeight();
        View iconView = findViewById(R.id.iv_icon);
        iconView.measure(0,0);
        // Centers the icon over the hole. For example, a 300 px hole and a 40 px icon give a start
        // margin of 130 px.
        int widthIcon = iconView.getMeasuredWidth();
        ((MarginLayoutParams) iconView.getLayoutParams()).setMarginStart((mRect.width() - widthIcon)/2);
        MarginLayoutParams lp = (MarginLayoutParams) mLinear.getLayoutParams();
        // The guide's bottom edge sits on the top of the hole, and its left edge lines up with the
        // hole.
        lp.topMargin = mRect.top - guideHeight;
        lp.leftMargin = mRect.left;
        mLinear.setLayoutParams(lp);
    }


}
