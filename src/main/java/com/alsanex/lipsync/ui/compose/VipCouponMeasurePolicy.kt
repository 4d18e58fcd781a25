/*
 * Measures the constraint layout. It reads contentTracker and remeasureRequesterState so that
 * content changes and remeasure requests reach this pass. Measurer2 sizes the children into a
 * fresh map, and that size is reported. Placement then passes the same map to VipCouponPlacement.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

internal class VipCouponMeasurePolicy(
    private val contentTracker: MutableState<kotlin.Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // A new map each pass: performMeasure fills it and the placement block reads it, so both
        // must use this one instance.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        (contentTracker.value)
        // Returns the layout's own size, which becomes the width and height passed to layout.
        val size = measurer.performMeasure(constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            optimizationLevel)
        (remeasureRequesterState.value) // just do this one to establish the link between recompose and measure
        return layout(size.width, size.height) {
            VipCouponPlacement(measurer, measurables, placeableMap).invoke(this)
        }
    }
}
