/*
 * Draws its text with every line except the last, and except any line ending in a newline,
 * stretched to the measured view width by placing characters one at a time with equal extra gaps.
 * Line breaks come from the TextView's own Layout. onDraw walks those lines top to bottom and
 * advances the shared baseline currentY by a line height derived from font metrics and the
 * layout's spacing.
 */
package com.lanlelin.widget.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class JustifyTextView extends TextView {

    /**
     * Both are recomputed on every onDraw: viewWidth is the measured width that lines are
     * stretched to, and currentY is the baseline of the line being drawn.
     */
    public int viewWidth;
    public int currentY;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Does not call super, so the text is painted only by this method; if getLayout returns null,
     * nothing is drawn.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();
        String text = this.getText().toString();
        currentY = 0;
        // The first baseline sits textSize pixels below the top, not at the font ascent.
        currentY += this.getTextSize();

        Layout layout = getLayout();
        if (layout == null) return;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // Line height is the rounded-up font height scaled by the layout's spacing; for example,
        // ascent -30 and descent 8 give 38, and a multiplier of 1.2 with no extra spacing gives
        // 45.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineX = 0;
            String line = text.substring(lineStart, lineEnd);
            float d = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            if (i < layout.getLineCount() - 1) {
                // Lines ending in a newline close a paragraph and are drawn unstretched at x = 0.
                if (null == line || line.length() == 0 || line.charAt(line.length() - 1) == '\n') {
                    canvas.drawText(line, 0, currentY, paint);
                } else {
                    if (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ') {
                        canvas.drawText("  ", 0, currentY, getPaint());
                        lineX += Layout.getDesiredWidth("  ", getPaint());
                        line = line.substring(2);
                    }
                    // d measures the whole line, including any stripped leading spaces; so for
                    // viewWidth 300, d 280 and 11 remaining characters, each of the 10 gaps gets 2
                    // extra pixels.
                    int gapCount = line.length() - 1;
                    int startNum = 0;
                    // two leading ideographic spaces are drawn as an indent without extra spacing
                    if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
                        float a = Layout.getDesiredWidth(line.substring(0, 2), getPaint());
                        canvas.drawText(line.substring(0, 2), lineX, currentY, getPaint());
                        lineX += a;
                        startNum = 2;
                    }
                    // spread the remaining width evenly between the characters
                    float j = (viewWidth - d) / (gapCount);
                    for (int g = startNum; g < line.length(); g++) {
                        float cw = Layout.getDesiredWidth(String.valueOf(line.charAt(g)), getPaint());
                        canvas.drawText(String.valueOf(line.charAt(g)), lineX, currentY, getPaint());
                        lineX += cw;
                        lineX += j;
                    }
                }
            } else {
                // The last line is always drawn unjustified.
                canvas.drawText(line, 0, currentY, paint);
            }
            currentY += textHeight;
        }
    }
}
