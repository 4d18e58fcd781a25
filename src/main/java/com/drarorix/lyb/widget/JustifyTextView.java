/*
 * Draws its own text, stretching each wrapped line except the last to the full measured width by
 * spreading the leftover space evenly between characters. onDraw reuses the line breaks of the
 * TextView layout but places every glyph by hand, moving the baseline down by one computed line
 * height per line. Lines ending in a newline, and the final line, are drawn left-aligned without
 * stretching. A leading pair of ASCII spaces or ideographic spaces is drawn as one unit before the
 * spacing starts.
 */
package com.drarorix.lyb.widget;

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

    public int measuredWidth;
    public int baselineY;

    public JustifyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The 1.3 multiplier becomes the layout's spacing multiplier, which onDraw reads back to
        // step between lines.
        setLineSpacing(0, 1.3f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        TextPaint paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());
        paint.drawableState = this.getDrawableState();
        this.measuredWidth = this.getMeasuredWidth();
        CharSequence text = this.getText();
        String sourceText = text.toString();
        this.baselineY = 0;
        // The first baseline sits one text size below the top edge rather than at the font ascent,
        // and padding is not added.
        this.baselineY = (int) ((float) this.baselineY + this.getTextSize());
        @SuppressLint("DrawAllocation") Layout layout = this.getLayout();
        if (layout != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Line step = ceil(descent - ascent), times the spacing multiplier, plus the spacing
            // add, truncated to int. Example: ascent -30 and descent 8 give 38, and 38 × 1.3 =
            // 49.4, stored as 49.
            int fontHeight = (int) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent));
            fontHeight = (int) ((float) fontHeight * layout.getSpacingMultiplier() + (float) layout.getSpacingAdd());

            for (int i = 0; i < layout.getLineCount(); ++i) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float width = Layout.getDesiredWidth(sourceText, lineStart, lineEnd, this.getPaint());
                String line = sourceText.substring(lineStart, lineEnd);
                float x;
                if (i < layout.getLineCount() - 1) {
                    if (null != line && line.length() != 0 && line.charAt(line.length() - 1) != '\n') {
                        x = 0.0F;
                        float d;
                        // On a line longer than 3 chars, two leading ASCII spaces are drawn
                        // unstretched and removed, so gapCount below counts only the characters
                        // that remain.
                        if (line.length() > 3 && line.charAt(0) == 32 && line.charAt(1) == 32) {
                            d = Layout.getDesiredWidth("  ", this.getPaint());
                            canvas.drawText("  ", 0.0F, (float) this.baselineY, this.getPaint());
                            x += d;
                            line = line.substring(2);
                        }

                        int gapCount = line.length() - 1;
                        int i_start = 0;
                        String j_string;
                        float j_width;
                        // 12288 is U+3000, the ideographic space; a leading pair is drawn together
                        // and skipped by the spacing loop.
                        if (line.length() > 2 && line.charAt(0) == 12288 && line.charAt(1) == 12288) {
                            j_string = line.substring(0, 2);
                            d = Layout.getDesiredWidth(j_string, this.getPaint());
                            canvas.drawText(j_string, x, (float) this.baselineY, this.getPaint());
                            x += d;
                            i_start = 2;
                        }

                        // The gap uses the width of the whole original line, including any leading
                        // spaces. Example: measured width 300, line width 280 and 11 characters
                        // give gapCount 10 and gap 2, so each character advances by its own width
                        // plus 2.
                        for (float gap = (this.measuredWidth - width) / gapCount; i_start < line.length(); ++i_start) {
                            j_string = String.valueOf(line.charAt(i_start));
                            j_width = Layout.getDesiredWidth(j_string, this.getPaint());
                            canvas.drawText(j_string, x, (float) this.baselineY, this.getPaint());
                            x += j_width + gap;
                        }
                    } else {
                        canvas.drawText(line, 0.0F, (float) this.baselineY, paint);
                    }
                } else {
                    canvas.drawText(line, 0.0F, (float) this.baselineY, paint);
                }

                this.baselineY += fontHeight;
            }

        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
