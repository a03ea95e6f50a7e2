/*
 * A frame that forces its own size from what the parent offers. The width is 85% of the offered
 * width, capped at the offered height, and the height is that width divided by the ratio
 * attribute. The first offered sizes are kept and exposed through the getters.
 */
package com.quameza.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quameza.app.R;

public class MainFixLayout extends FrameLayout {

    /**
     * Width divided by height, from the mainFixRatio attribute; the default of 1 gives a square.
     */
    public float mDimensionRatio;
    public int imposedWidth;
    public int imposedHeight;

    public MainFixLayout(@NonNull Context context) {
        this(context, null);
    }

    public MainFixLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MainFixLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainFixLayout);
        mDimensionRatio = typedArray.getFloat(R.styleable.MainFixLayout_mainFixRatio, 1f);
        typedArray.recycle();
    }

    public int getImposedHeight() {
        return imposedHeight;
    }

    public int getImposedWidth() {
        return imposedWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int imposedWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.85);
        int imposedHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Stored only while the fields are zero, so they keep the first nonzero sizes. The stored
        // width is the 85% value before the cap.
        if (this.imposedWidth == 0) {
            this.imposedWidth = imposedWidth;
        }
        if (this.imposedHeight == 0) {
            this.imposedHeight = imposedHeight;
        }
        imposedWidth = imposedWidth > imposedHeight ? imposedHeight : imposedWidth;
        // For example, an offer of 1000 x 700 gives 850, capped to 700; with a ratio of 2 the
        // height is 350. Both specs are EXACTLY, so the children are laid out in that fixed size.
        int ratioHeight = (int) (imposedWidth / mDimensionRatio);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(imposedWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(ratioHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
