/*
 * Sizes and draws text using the tight pixel bounds of the glyphs instead of the font's ascent and
 * descent, so no font padding surrounds it. onMeasure lets the base class build a Layout, copies
 * each layout line into lines and measures textBounds. onDraw relies on both, so it must run after
 * a measure pass.
 */
package com.lanlelin.widget.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {
    public final String logTag = "NoPaddingTextView";
    /**
     * Line spacing is read once in the constructor; later changes to the TextView's spacing are
     * not picked up here.
     */
    public float lineSpacingExtra = 0;
    public float lineSpacingMultiplier = 1;
    public final TextPaint textPaint;
    public final Rect textBounds;
    public String[] lines;

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = getPaint();
        textBounds = new Rect();
        lineSpacingExtra = getLineSpacingExtra();
        lineSpacingMultiplier = getLineSpacingMultiplier();
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = getPaint();
        textBounds = new Rect();
        lineSpacingExtra = getLineSpacingExtra();
        lineSpacingMultiplier = getLineSpacingMultiplier();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int textHeight = textBounds.bottom - textBounds.top;
        // Each line advances by the bounds height plus extra times multiplier; with bounds top
        // -22, bottom 6, and extra 4 at multiplier 1, baselines fall at 22, 54 and 86.
        float spacingHeight = lineSpacingExtra * lineSpacingMultiplier;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            Log.e(logTag, "LINE[" + (i + 1) + "]=" + line);
            canvas.drawText(line, 0, -textBounds.top + (textHeight + spacingHeight) * i, textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout == null) return;
        String text = TextUtils.isEmpty(getText()) ? "" : getText().toString();
        // Bounds are taken over the whole text as one run, so every line gets the same height.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        lines = new String[layout.getLineCount()];
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = getText().subSequence(lineStart, lineEnd).toString();
            lines[i] = line;
        }
        int textHeight = textBounds.bottom - textBounds.top;
        final int textWidth = layout.getWidth();
        // Gaps appear only between lines: for 3 lines of height 28 with spacing 4, the total is 2
        // × 4 + 3 × 28 = 92.
        final int textHeightAll = lines.length > 1 ? (int) (lineSpacingExtra * lineSpacingMultiplier * (lines.length - 1)) + textHeight * lines.length : textHeight * lines.length;
        int widthMeasureMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthMeasureSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // An EXACTLY spec is used as given; in any other mode, the size is the layout width and
        // the computed text height.
        int[] measureSpec = new int[]{widthMeasureMode == View.MeasureSpec.EXACTLY ? widthMeasureSpecSize : textWidth, heightMeasureMode == View.MeasureSpec.EXACTLY ? heightMeasureSpecSize : textHeightAll};
        setMeasuredDimension(measureSpec[0], measureSpec[1]);
    }
}
