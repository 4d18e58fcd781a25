/*
 * Draws one line of bold, centered text with a colored outline, cut to fit the available width.
 * The text is drawn twice at the same point with one framework Paint: first as a stroke in
 * strokeColor, then as a fill in textColor. Characters that would not fit are dropped from the end
 * without an ellipsis.
 */
package com.alsanex.lipsync.ui.compose

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun OutlinedStrokeText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 14.sp,
    textColor: Color = Color.White,
    strokeColor: Color = Color.Black,
    strokeWidth: Float = 6f,
) {
    Canvas(modifier = modifier.fillMaxWidth()) {
        // A new Paint is built on every draw; center alignment makes x the midpoint of the text,
        // not its left edge.
        val paint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
            isAntiAlias = true
            textSize = fontSize.toPx()
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textAlign = Paint.Align.CENTER
        }
        // 计算可用宽度和截取文本
        val pad = strokeWidth


        val maxWidth = size.width - pad
        var clipped = ""
        var accWidth = 0f
        for (c in text) {
            val cw = paint.measureText(c.toString())
            // pad is subtracted once in maxWidth and added again here, so the text must fit within
            // width minus twice strokeWidth, e.g. width 200 and stroke 6 stop at 188; widths are
            // summed per character, ignoring kerning.
            if (accWidth + cw + pad > maxWidth) break
            clipped += c
            accWidth += cw
        }

        val x = size.width / 2f
        // ascent is negative and descent positive, so subtracting their mean lowers the baseline
        // to center the glyphs, e.g. ascent -20 and descent 5 give height/2 + 7.5.
        val y = size.height / 2f - ((paint.descent() + paint.ascent()) / 2)

        // 描边
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = strokeColor.toArgb()
        paint.textAlign = Paint.Align.CENTER


        // The stroke goes first so the fill then covers its inner half, leaving half of
        // strokeWidth visible around the letters.
        drawContext.canvas.nativeCanvas.drawText(
            clipped,
            x,
            y,
            paint
        )

        // 填充
        paint.style = Paint.Style.FILL
        paint.color = textColor.toArgb()
        drawContext.canvas.nativeCanvas.drawText(
            clipped,
            x,
            y,
            paint
        )
    }
}
