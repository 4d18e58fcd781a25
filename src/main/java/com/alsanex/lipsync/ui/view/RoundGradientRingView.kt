/*
 * Draws a 340-degree stroked arc shaded by a sweep gradient and keeps spinning it while the view
 * is attached. A ValueAnimator writes rotationAngle and invalidates, and onDraw rotates the canvas
 * about the center by that angle before drawing the arc. onSizeChanged rebuilds the geometry and
 * shader, and the strokeWidth setter calls it too, so the ring stays inset by half the stroke.
 */
package com.alsanex.lipsync.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.core.graphics.withRotation
import com.alsanex.lipsync.ui.ext.dpToPx

@Keep
class RoundGradientRingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val rect = RectF()
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var rotationAngle = 0f
    private var sweepGradient: SweepGradient? = null
    private var animator: ValueAnimator? = null

    var strokeWidth = 4f.dpToPx()
        set(value) {
            // The given value is passed through dpToPx before use. The geometry is then recomputed
            // at the current size, so the radius follows the new stroke.
            field = value.dpToPx()
            paint.strokeWidth = field
            onSizeChanged(width, height, width, height)
            requestLayout()
            invalidate()
        }

    /**
     * Positions are null, so SweepGradient spreads these colors evenly at 0, 180 and 360 degrees.
     * The last entry is fully transparent, so the end of the arc fades out.
     */
    private val colors = intArrayOf(Color.parseColor("#5DF9E3"), Color.parseColor("#383AFE"), 0)
    private val startAngle = 10f
    private val sweepAngle = 340f

    init {
        paint.strokeWidth = strokeWidth
        startAnimation()
    }

    private fun startAnimation() {
        // Both init and onAttachedToWindow call this, and this check stops a second animator from
        // starting. After a detach cancels it, a new animator is built.
        if (animator?.isRunning == true) return
        // Counting down from 360 to 0 turns the canvas counterclockwise, one turn every 3 seconds.
        animator = ValueAnimator.ofFloat(360f, 0f).apply {
            duration = 3000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                rotationAngle = animation.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val inset = strokeWidth / 2f
        // Example: a 100x80 px view with an 8 px stroke gives radius 36 and a rect from (14,4) to
        // (86,76), so the outer edge of the stroke touches the shorter sides.
        radius = minOf(w, h) / 2f - inset
        centerX = w / 2f
        centerY = h / 2f
        rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        sweepGradient = SweepGradient(centerX, centerY, colors, null)
        paint.shader = sweepGradient
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        sweepGradient?.let {
            paint.shader = it
        }
        val angle = rotationAngle
        val cx = centerX
        val cy = centerY

        canvas.withRotation(angle, cx, cy) {
            drawArc(rect, startAngle, sweepAngle, false, paint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }
}
