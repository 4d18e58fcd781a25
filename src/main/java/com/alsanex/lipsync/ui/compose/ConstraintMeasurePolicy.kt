/*
 * Measures an inline ConstraintLayout by delegating to Measurer2, then places the children at the
 * positions it computed. Reading contentTracker and remeasureRequesterState inside measure
 * subscribes this layout to both states. A write to either one therefore triggers a new measure
 * pass.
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

/** The measure policy of an inline ConstraintLayout (library internals, hence the suppression). */
private class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // performMeasure fills this map, and performLayout reads it again during placement.
        val placeables = mutableMapOf<Measurable, Placeable>()
        // The value is read only to register the dependency on content changes.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        // This read ties measurement to the toggle flipped by RemeasureRequest.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // Placement reuses the placeables measured above instead of measuring again.
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
