package com.alsanex.lipsync.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import app.player.support.DefaultConstructorMarker;

/**
 * 渐变色指示器
 */
@StabilityInferred(parameters = 0)
public final class GradientLineIndicator extends LinePagerIndicatorEx {
    
    private long startColor;
    private long endColor;
    /**
     * Rebuilt whenever the line rect can change; it is null only before the first build.
     */
    private LinearGradient linearGradient;
    
    public GradientLineIndicator(Context context) {
        super(context, null, 0, 6, null);
        this.startColor = Color.Companion.getWhite_0d7_KjU();
        this.endColor = Color.Companion.getBlack_0d7_KjU();
    }
    
    /**
     * The white and black defaults set by this(context) are overwritten here.
     */
    private GradientLineIndicator(Context context, long startColor, long endColor) {
        this(context);
        this.startColor = startColor;
        this.endColor = endColor;
        
    }
    
    public GradientLineIndicator(Context context, long startColor, long endColor, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, startColor, endColor);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // Draw can arrive before any size change or scroll has built the shader.
        if (this.linearGradient == null) {
            updateShader();
        }
        getPaint().setShader(this.linearGradient);
        canvas.drawRoundRect(getLineRect(), getRoundRadius(), getRoundRadius(), getPaint());
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The line moves while scrolling, so the gradient is rebuilt to stay fixed to it.
        updateShader();
    }
    
    private void updateShader() {
        // Runs from the line's top-left corner to its bottom-right, startColor to endColor, and
        // CLAMP repeats the end colors outside that span. The Compose color longs are converted to
        // ARGB ints here.
        this.linearGradient = new LinearGradient(getLineRect().left, getLineRect().top, getLineRect().right, getLineRect().bottom, new int[]{ColorKt.toArgb_8_81llA(this.startColor),
                ColorKt.toArgb_8_81llA(this.endColor)}, null, Shader.TileMode.CLAMP);
    }
}
