/*
 * Extends ImageView but measures like a plain ImageView: onMeasure lets the superclass measure and
 * then sets that same width and height again. The override is final, so no subclass can change how
 * it measures.
 */
package com.drarorix.lyb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class AverageImageView extends ImageView {
    public AverageImageView(Context context) {
        super(context);
    }

    public AverageImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AverageImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
