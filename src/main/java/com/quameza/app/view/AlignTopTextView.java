/*
 * Moves this text view down or up so that its glyph tops line up with those of a sibling text view
 * in the same parent. It measures the space between the font's top and ascent lines in both views
 * and makes the difference this view's top margin.
 */
package com.quameza.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class AlignTopTextView extends TextView {

    public AlignTopTextView(Context context) {
        this(context, null);
    }

    public AlignTopTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both font metric values are negative, and top lies at or above ascent, so the result is the
     * non-negative space above the ascent line; a null view gives 0.
     */
    private float getTextViewTopSpace(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        return fm.ascent - fm.top;
    }

    /**
     * Returns without effect until the view has a parent, and the view's layout params must be
     * margin params or the cast throws.
     */
    public void setAlignTextTop(int resId) {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup == null) {
            return;
        }

        View view = viewGroup.findViewById(resId);

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            float targetTopSpace = getTextViewTopSpace(textView);
            float ownTopSpace = getTextViewTopSpace(this);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            // For example, 6 px of space in the target and 4 px in this view give a top margin of
            // 2 px.
            params.topMargin = (int) (targetTopSpace - ownTopSpace);
        }
    }
}
