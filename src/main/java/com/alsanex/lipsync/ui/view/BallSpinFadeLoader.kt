/*
 * Draws a loading spinner of eight circles spaced evenly on a ring, each pulsing in size and
 * opacity. Every circle gets a scale animator and an alpha animator, started with staggered
 * delays. Their listeners write into `scaleFloats` and `alphas` and call `invalidate`, and
 * `onDraw` reads those arrays to place and scale each circle. The ring size comes from
 * `onSizeChanged`. The animators are built once in `init`; detaching cancels them and attaching
 * starts again any that are not running.
 */
package com.alsanex.lipsync.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class BallSpinFadeLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Half the smaller side of the view. It stays 0 until `onSizeChanged`, so before layout every
     * circle has zero radius.
     */
    private var radius: Float = 0.toFloat()
    private val circleCount = 8
    /**
     * Indexed by circle. Values start at full size (1) and full opacity (255) until the first
     * animator update overwrites them.
     */
    private val scaleFloats = FloatArray(circleCount) { 1f }
    private val alphas = IntArray(circleCount) { 255 }
    private val animators: MutableList<ValueAnimator> = ArrayList()

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        // Animators start in the constructor and restart on attach; onDetachedFromWindow cancels
        // them.
        startAnimators()
    }


    private fun startAnimators() {
        // Delays step by 120 ms, so the eighth circle starts at 840 ms, just inside one 1000 ms
        // cycle, and the dip appears to travel around the ring. `startDelay` only holds off the
        // first run, not each repeat.
        val delays = intArrayOf(0, 120, 240, 360, 480, 600, 720, 840)
        for (i in 0 until circleCount) {
            // Scale runs 1 → 0.4 → 1 and alpha runs 255 → 77 → 255, both over the same 1000 ms, so
            // each circle shrinks to 40% and fades to about 30% at the same moment.
            val scaleAnim = ValueAnimator.ofFloat(1f, 0.4f, 1f)
            scaleAnim.duration = 1000
            scaleAnim.repeatCount = ValueAnimator.INFINITE
            scaleAnim.startDelay = delays[i].toLong()
            scaleAnim.interpolator = LinearInterpolator()
            val finalI: Int = i
            scaleAnim.addUpdateListener { animation ->
                scaleFloats[finalI] = animation.animatedValue as Float
                invalidate()
            }
            val alphaAnim = ValueAnimator.ofInt(255, 77, 255)
            alphaAnim.duration = 1000
            alphaAnim.repeatCount = ValueAnimator.INFINITE
            alphaAnim.startDelay = delays[i].toLong()
            alphaAnim.interpolator = LinearInterpolator()
            alphaAnim.addUpdateListener { animation ->
                alphas[finalI] = animation.animatedValue as Int
                invalidate()
            }
            scaleAnim.start()
            alphaAnim.start()
            animators.add(scaleAnim)
            animators.add(alphaAnim)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        for (valueAnimator in animators) {
            // After `cancel()`, `isStarted` is false, so only the cancelled animators are started
            // again, each waiting its start delay once more.
            if (!valueAnimator.isStarted) valueAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        for (valueAnimator in animators) {
            valueAnimator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cX = width / 2f
        val cY = height / 2f
        // The circle radius is a sixth of the ring radius, and centers sit that far inside it, so
        // an unscaled circle just reaches the edge. For example, a 120×120 view gives radius 60,
        // circleRadius 10 and centers 50 px from the middle.
        val circleRadius = radius / 6
        val rX = radius - circleRadius
        val rY = radius - circleRadius
        for (i in 0 until circleCount) {
            // Steps are 45° apart. Circle 0 sits at the right, and because screen y grows
            // downward, the indices run clockwise.
            val angle = Math.PI / 4 * i
            val cx = cX + rX * cos(angle)
            val cy = cY + rY * sin(angle)
            paint.alpha = alphas[i]
            canvas.save()
            // Translating to the circle's center before scaling makes it shrink in place.
            // `save`/`restore` keeps the transforms from stacking across loop iterations.
            canvas.translate(cx.toFloat(), cy.toFloat())
            canvas.scale(scaleFloats[i], scaleFloats[i])
            canvas.drawCircle(0f, 0f, circleRadius, paint)
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Using the smaller side keeps the ring inside non-square views.
        radius = min(w, h) * 0.5f
    }

}
