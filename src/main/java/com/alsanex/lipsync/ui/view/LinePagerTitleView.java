/*
 * Draws a tab title for a MagicIndicator pager navigator as a single-line, centered, bold
 * TextView, with its padding and text size set in the constructor. The IMeasurablePagerTitleView
 * getters report the box of the visible text. Horizontally that box is the width of the longest
 * line, centered in the view; vertically it is the font's full height, centered. onEnter and
 * onLeave scale the title between 0.9 and 1.0 and switch bold as a scroll passes halfway.
 * onSelected and onDeselected swap between two colours, which stay 0 until their setters are
 * called.
 */
package com.alsanex.lipsync.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.runtime.internal.StabilityInferred;

import com.alsanex.lipsync.ui.ext.NumberKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import app.player.support.ResourceUtils;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class LinePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    /**
     * Both colours start at 0, a fully transparent int colour, until set.
     */
    private int mSelectedColor;
    private int mNormalColor;
    private final int padding;
    private final int toBottom;
    private final float size;
    
    public LinePagerTitleView(Context context) {
        // Mask 62 sets bits 2 to 32, so every argument after context takes its default and the
        // size is 16sp.
        this(context, null, 0, 0, 0, 0.0f, 62, null);
    }
    
    public LinePagerTitleView(Context context, AttributeSet attributeSet) {
        // Mask 60 keeps the given attribute set and defaults the rest.
        this(context, attributeSet, 0, 0, 0, 0.0f, 60, null);
    }
    
    public LinePagerTitleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0, 0, 0.0f, 56, null);
    }
    
    public LinePagerTitleView(Context context, AttributeSet attributeSet, int defStyleAttr, int padding) {
        this(context, attributeSet, defStyleAttr, padding, 0, 0.0f, 48, null);
    }
    
    public LinePagerTitleView(Context context, AttributeSet attributeSet, int defStyleAttr, int padding, int toBottom) {
        this(context, attributeSet, defStyleAttr, padding, toBottom, 0.0f, 32, null);
    }
    
    public LinePagerTitleView(Context context, AttributeSet attributeSet, int defStyleAttr, int padding, int toBottom, float size, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit replaces its argument with the default: null, 0, 0, 0 or 16f.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : padding, (mask & 16) != 0 ? 0 : toBottom, (mask & 32) != 0 ? 16.0f : size);
    }
    
    public LinePagerTitleView(Context context, AttributeSet attributeSet, int defStyleAttr, int padding, int toBottom, float size) {
        super(context, attributeSet, defStyleAttr);
        this.padding = padding;
        this.toBottom = toBottom;
        this.size = size;
        // Padding and toBottom are in dp and converted to pixels below; toBottom becomes the
        // bottom padding.
        setGravity(Gravity.CENTER);
        Paint paint = getPaint();
        setPadding(NumberKt.dpToPx(padding), 0, NumberKt.dpToPx(padding), NumberKt.dpToPx(toBottom));
        // Text starts bold; onDeselected and onLeave clear it later.
        paint.setFakeBoldText(true);
        // size is in sp, so the text follows the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, this.size);
        setSingleLine();
        setIncludeFontPadding(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }
    
    public final int getPadding() {
        return padding;
    }
    
    public final float getSize() {
        return size;
    }
    
    public final int getToBottom() {
        return toBottom;
    }
    
    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        // On a tie in length the earlier line is kept; for "ab\ncde\nfg" the measured line is
        // "cde".
        String longest = "";
        if (StringsKt.contains(getText().toString(), "\n", false)) {
            String text = getText().toString();
            int maxLength = 0;
            // measure the longest line of a multi-line title
            for (String line : new Regex("\\n").split(text, 0)) {
                if (line.length() > maxLength) {
                    longest = line;
                    maxLength = line.length();
                }
            }
        } else {
            longest = getText().toString();
        }
        getPaint().getTextBounds(longest, 0, longest.length(), bound);
        // The text is taken as centered, so with left 100, width 200 and a text width of 80 the
        // left edge is 160.
        return getLeft() + (getWidth() / 2) - (bound.width() / 2);
    }
    
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Uses the font's full top-to-bottom height, not the ink bounds. With a height of 60 and a
        // font span of 20 this gives 20, and the cast truncates any fraction.
        return (int) ((getHeight() / 2) - ((metrics.bottom - metrics.top) / 2));
    }
    
    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String longest = "";
        if (StringsKt.contains(getText().toString(), "\n", false)) {
            String text = getText().toString();
            int maxLength = 0;
            // measure the longest line of a multi-line title
            for (String line : new Regex("\\n").split(text, 0)) {
                if (line.length() > maxLength) {
                    longest = line;
                    maxLength = line.length();
                }
            }
        } else {
            longest = getText().toString();
        }
        getPaint().getTextBounds(longest, 0, longest.length(), bound);
        // Mirrors getContentLeft; the same example gives 240.
        return getLeft() + (getWidth() / 2) + (bound.width() / 2);
    }
    
    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // Mirrors getContentTop; the same example gives 40.
        return (int) ((getHeight() / 2) + ((metrics.bottom - metrics.top) / 2));
    }
    
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The scale grows linearly from 0.9 at enterPercent 0 to about 1.0 at 1, for example 0.95
        // at 0.5.
        float f = (0.100000024f * enterPercent) + 0.9f;
        setScaleX(f);
        setScaleY(f);
        // Scaling is anchored 10dp above the bottom edge and centered horizontally.
        setPivotY(getHeight() - ResourceUtils.dpToPx(10.0f));
        setPivotX(getWidth() / 2.0f);
        // Bold only once the title is more than halfway in.
        getPaint().setFakeBoldText(enterPercent > 0.5f);
        // Changing the paint directly does not invalidate the view, so a redraw is posted for the
        // next frame.
        postInvalidateOnAnimation();
        
    }
    
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The reverse of onEnter: 1.0 down to about 0.9, for example 0.975 at leavePercent 0.25.
        float f = 1.0f - (0.100000024f * leavePercent);
        setScaleX(f);
        setScaleY(f);
        setPivotY(getHeight() - ResourceUtils.dpToPx(10.0f));
        setPivotX(getWidth() / 2.0f);
        // Stays bold until the title is halfway out.
        getPaint().setFakeBoldText(leavePercent < 0.5f);
        postInvalidateOnAnimation();
    }
    
    @Override
    public void onSelected(int index, int totalCount) {
        // Uses whatever setSelectedColor stored, 0 if it was never called.
        setTextColor(this.mSelectedColor);
        getPaint().setFakeBoldText(true);
    }
    
    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(this.mNormalColor);
        getPaint().setFakeBoldText(false);
    }
    
    public final int getSelectedColor() {
        return mSelectedColor;
    }

    public final int getNormalColor() {
        return mNormalColor;
    }

    public final void setSelectedColor(int color) {
        this.mSelectedColor = color;
    }
    
    public final void setNormalColor(int color) {
        this.mNormalColor = color;
    }
}
