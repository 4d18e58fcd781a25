/*
 * Extends FrameLayout but measures like a plain FrameLayout: onMeasure passes the specs to the
 * superclass and then sets the width and height it produced. Because the override is final, every
 * subclass keeps this exact measuring.
 */
package com.drarorix.lyb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AverageLayout extends FrameLayout {
    public AverageLayout(@NonNull Context context) {
        super(context);
    }

    public AverageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AverageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
