@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

/**
 * The measure policy of an inline ConstraintLayout (library internals, hence the suppression).
 * Both tracker states are read during measure, so a change to either triggers a new measure.
 */
internal class ConstraintMeasurePolicy(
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
        // Filled by performMeasure and read by performLayout; both must share this map.
        val placeables = mutableMapOf<Measurable, Placeable>()

        // read so that content changes trigger a new measure
        contentTracker.value

        val layoutResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )

        remeasureRequesterState.value // read so that remeasure requests trigger a new measure

        return layout(layoutResult.width, layoutResult.height) {
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
