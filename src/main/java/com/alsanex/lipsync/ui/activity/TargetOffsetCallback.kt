/*
 * Layout callback that records a screen position only for the item whose index equals the view
 * model's discount index. That position is the item's top-left corner shifted right by dpToPx of
 * 80 and down by dpToPx of 90.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import com.alsanex.lipsync.ui.ext.dpToPx

private class TargetOffsetCallback(
    private val index: Int,
    private val activity: CashierActivity,
    private val targetOffset: MutableState<Offset>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(offset: LayoutCoordinates) {
        // Other indexes leave the state untouched, so the stored position keeps the last value
        // written by the matching item.
        if (index == activity.viewModel.discountIndex) {
            // localToScreen of the zero offset gives the item's top-left corner in screen
            // coordinates, to which the converted amounts are added.
            val screenOffset = offset.localToScreen(Offset.Zero)
            targetOffset.value = Offset(
                screenOffset.x + 80.dpToPx(),
                screenOffset.y + 90.dpToPx(),
            )
        }
    }
}
