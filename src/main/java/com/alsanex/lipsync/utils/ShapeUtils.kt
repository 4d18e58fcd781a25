/*
 * Builds GradientDrawable backgrounds for View-based UI from Compose Color or ARGB ints: a
 * horizontal gradient, an oval, an outline and press-state selectors. Each selector pairs a
 * pressed drawable with a normal one in a StateListDrawable. Corner sizes pass through dpToPx
 * before they reach the drawable, except the radii array, which is used as given.
 */
package com.alsanex.lipsync.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.alsanex.lipsync.ui.ext.dpToPx

object ShapeUtils {


    /**
     * corner is in dp; zero or negative leaves square corners. Colors run left to right from start
     * to end.
     */
    fun getGradientDrawable(
        start: Color,
        end: Color,
        corner: Int = 0
    ): Drawable {
        val mDrawable = GradientDrawable()
        mDrawable.shape = GradientDrawable.RECTANGLE
        if (corner > 0) {
            mDrawable.cornerRadius = corner.dpToPx().toFloat()
        }
        mDrawable.colors = intArrayOf(start.toArgb(), end.toArgb())
        mDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        return mDrawable
    }

    // Named for Java callers, which can't call the mangled name a Color parameter gives.
    @JvmName("getOvalDrawable_8_81llA")
    fun getOvalDrawable(start: Color): Drawable {
        val mDrawable = GradientDrawable()
        mDrawable.setColor(start.toArgb())
        mDrawable.shape = GradientDrawable.OVAL
        return mDrawable
    }

    /**
     * Outline selector: stroke width and corner radius are in dp. width is cut to Int first, so
     * 1.5f becomes 1 before conversion.
     */
    fun getSolidDrawable(
        color: Int,
        width: Float,
        radius: Int
    ): Drawable {
        val normalDrawable = GradientDrawable()
        normalDrawable.setStroke(width.toInt().dpToPx(), color)
        normalDrawable.shape = GradientDrawable.RECTANGLE
        normalDrawable.cornerRadius = radius.toFloat().dpToPx()

        val pressedDrawable = GradientDrawable()
        pressedDrawable.shape = GradientDrawable.RECTANGLE
        pressedDrawable.setStroke(width.toInt().dpToPx(), color)
        pressedDrawable.cornerRadius = radius.toFloat().dpToPx()
        pressedDrawable.setColor(color)
        // alpha affects the whole pressed drawable, stroke and fill alike: 100 of 255, about 39
        // percent.
        pressedDrawable.alpha = 100

        val selector = StateListDrawable()
        // The pressed entry must come first, because StateListDrawable picks the first matching
        // entry and the empty state set matches every state.
        selector.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        selector.addState(intArrayOf(), normalDrawable)
        return selector
    }

    /**
     * radii must hold eight values, an x and y radius for each corner, and they are passed in px
     * with no dp conversion.
     */
    fun getSolidDrawable(
        color: Color,
        radii: FloatArray,
    ): Drawable {
        val normalDrawable = GradientDrawable().apply {
            setColor(color.toArgb())
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
        }

        val pressedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            setColor(color.toArgb())
            // The pressed drawable differs from the normal one only by this alpha.
            alpha = 100
        }
        val selector = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(intArrayOf(), normalDrawable)
        }
        return selector
    }

    //描边
    fun getStrokeDrawable(
        strokeColor: Color,
        cornerRadius: Float,
        solidColor: IntArray = IntArray(0),
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        width: Int = 1.dpToPx()
    ): Drawable {
        // width is already in px, unlike cornerRadius, which is in dp. A fill gradient is set only
        // for two or more colors, so an empty or one-color array leaves the inside unfilled.
        val mDrawable = GradientDrawable().apply {
            setStroke(width, strokeColor.toArgb())
            shape = GradientDrawable.RECTANGLE
            if (solidColor.size > 1) {
                setColors(solidColor)
                setOrientation(orientation)
            }
            this.cornerRadius = cornerRadius.dpToPx()
        }
        return mDrawable
    }

    /**
     * Filled rounded selector whose pressed state uses the color at alpha 0.3 through copy, not
     * the drawable alpha used by the other selectors.
     */
    fun getSolidDrawable(
        color: Color,
        corner: Float,
    ): Drawable {
        val normalDrawable = GradientDrawable().apply {
            setColor(color.toArgb())
            shape = GradientDrawable.RECTANGLE
            cornerRadius = corner.dpToPx()
        }

        val pressedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = corner.dpToPx()
            setColor(color.copy(0.3f).toArgb())
        }
        val selector = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            addState(intArrayOf(), normalDrawable)
        }
        return selector
    }

}
