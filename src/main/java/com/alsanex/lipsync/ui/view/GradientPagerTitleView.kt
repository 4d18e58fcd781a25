/*
 * Draws a pill-shaped tab title for a MagicIndicator navigator: centered text with a thin white
 * outline, switching to a translucent left-to-right gradient with a colored stroke when selected.
 * The navigator calls `onSelected` and `onDeselected` to swap the text color and rebuild the
 * background. While scrolling it calls `onEnter` and `onLeave` to fade opacity between 0.7 and 1.
 * `isSelectedState` makes repeated calls in the same state no-ops. The reported content bounds
 * leave out the side padding so the indicator fits the text area.
 */
package com.alsanex.lipsync.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.alsanex.lipsync.ui.ext.dpToPx
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

class GradientPagerTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), IMeasurablePagerTitleView {

    // 配置参数
    private val selectedGradientColors = intArrayOf(
        Color(0xFF5DF9E3).copy(0.2f).toArgb(),
        Color(0xFF383AFE).copy(0.2f).toArgb()
    )
    private val selectedStrokeColor = Color(0xFF5DF9E3).toArgb()
    private val normalStrokeColor = Color.White.toArgb()
    private val normalTextColor = Color(0xFFCCCCCC).toArgb()
    private val selectedTextColor = Color.White.toArgb()

    private val radius = 20.dpToPx().toFloat()  // 圆角半径
    private val selectedStrokeWidth = 1.dpToPx().toFloat()
    /**
     * Both stroke widths are cut to whole pixels by `toInt()` when applied, so any fraction of a
     * pixel is dropped.
     */
    private val normalStrokeWidth = 0.5f.dpToPx().toFloat()

    // 选中状态
    private var isSelectedState = false

    init {
        // 基本样式设置
        gravity = Gravity.CENTER
        // The `textSize` setter takes sp units.
        textSize = 14f
        setTextColor(normalTextColor)
        includeFontPadding = false
        // The 20 dp side padding matches the inset subtracted in `getContentLeft` and
        // `getContentRight`.
        setPadding(20.dpToPx(), 0, 20.dpToPx(), 0)

        // 初始背景设置
        updateBackground(isSelected = false)
    }

    // 提取背景更新逻辑
    private fun updateBackground(isSelected: Boolean) {
        // A fresh drawable is built on each call rather than changing the current one.
        val gradient = GradientDrawable().apply {
            cornerRadius = radius

            if (isSelected) {
                // The two `selectedGradientColors` already carry 20% alpha, so the fill stays
                // translucent over whatever lies behind the tab.
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                colors = selectedGradientColors
                setStroke(selectedStrokeWidth.toInt(), selectedStrokeColor)
            } else {
                // A transparent fill leaves only the outline visible in the unselected state.
                setColor(Color.Transparent.toArgb())
                setStroke(normalStrokeWidth.toInt(), normalStrokeColor)
            }
        }
        background = gradient
    }

    override fun onSelected(index: Int, totalCount: Int) {
        if (!isSelectedState) {
            isSelectedState = true

            // 更新样式
            setTextColor(selectedTextColor)
            updateBackground(true)
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        if (isSelectedState) {
            isSelectedState = false

            // 恢复样式
            setTextColor(normalTextColor)
            updateBackground(false)
        }
    }

    override fun onEnter(
        index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
    ) {
        // `enterPercent` from 0 to 1 raises alpha from 0.7 to 1; halfway (0.5) gives 0.85.
        alpha = 0.7f + 0.3f * enterPercent
    }

    override fun onLeave(
        index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean
    ) {
        // This mirrors `onEnter`: `leavePercent` 0.5 gives 0.85, and a full leave ends at 0.7.
        alpha = 1f - 0.3f * leavePercent
    }

    /**
     * `left` and `right` are this view's position in its parent, so the bounds are in parent
     * coordinates. Top and bottom are the full view height.
     */
    override fun getContentLeft(): Int = left + 20.dpToPx()
    override fun getContentTop(): Int = top
    override fun getContentRight(): Int = right - 20.dpToPx()
    override fun getContentBottom(): Int = bottom

}
