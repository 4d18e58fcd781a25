/*
 * Places the children measured by VipCouponMeasurePolicy, using the placeables that pass stored in
 * placeableMap.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class VipCouponPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) {
    operator fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is a member extension of Measurer2 on PlacementScope, so it can only be
        // called inside with(measurer).
        with(measurer) { scope.performLayout(measurables, placeableMap) }
    }
}
