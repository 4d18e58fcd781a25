package com.alsanex.lipsync.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import android.graphics.Color;

import androidx.compose.runtime.internal.StabilityInferred;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 渐变色指示器
 */
@StabilityInferred(parameters = 0)
public final class GradientLineIndicator extends LinePagerIndicator {
    
    private int startColor;
    private int endColor;
    /**
     * Rebuilt whenever the line rect can change; it is null only before the first build.
     */
    private LinearGradient linearGradient;
    
    public GradientLineIndicator(Context context) {
        super(context);
        this.startColor = Color.WHITE;
        this.endColor = Color.BLACK;
    }
    
    /**
     * The white and black defaults set by this(context) are overwritten here. Kotlin callers pass
     * Compose colors through GradientLineIndicator(context, Color, Color) in GradientLineIndicators.kt.
     */
    public GradientLineIndicator(Context context, int startColor, int endColor) {
        this(context);
        this.startColor = startColor;
        this.endColor = endColor;
        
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
        // CLAMP repeats the end colors outside that span.
        this.linearGradient = new LinearGradient(getLineRect().left, getLineRect().top, getLineRect().right, getLineRect().bottom, new int[]{this.startColor,
                this.endColor}, null, Shader.TileMode.CLAMP);
    }
}
