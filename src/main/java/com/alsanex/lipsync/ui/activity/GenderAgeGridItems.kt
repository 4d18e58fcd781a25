/*
 * Fills a lazy grid with one rounded, clickable cell per label, and highlights the cell whose
 * one-based position matches the view model's age with a cyan border and gradient. While the first
 * stage is 2 or below, each cell's opacity follows its own animated alpha, so cells can fade in
 * one by one; after that every cell is fully opaque. Tapping a cell stores its age and, if a
 * gender is already set, calls the callback with true.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.player.support.rounded

/**
 * Each cell reads the alpha at its own index while the first stage is 2 or below, so alphas needs
 * at least as many entries as list.
 */
internal class GenderAgeGridItems(
    private val list: List<String>,
    private val activity: OnboardActivity,
    private val alphas: List<Animatable<Float, AnimationVector1D>>,
    private val onAction: ((Boolean) -> Unit)?,
) : Function1<LazyGridScope, Unit> {
    /**
     * The scope passed in is where one cell is added for each label.
     */
    override fun invoke(LazyVerticalGrid: LazyGridScope) {
        LazyVerticalGrid.items(
            count = list.size,
            // Reads the item, but every cell shares the same (null) content type
            contentType = { list[it]; null },
        ) { i ->
            val s = list[i]
            // Cell i stands for age i + 1. For example, the third label matches age 3, so an age
            // of 0 leaves every cell unhighlighted.
            val modifier = Modifier
                    .height(50.dp)
                    .alpha(if (activity.viewModel.firstStage.intValue > 2) 1f else alphas[i].value)
                    .then(
                        if (activity.viewModel.age.intValue == i + 1)
                            Modifier
                                .border(1.dp, Color(0xFF5DF9E3), RoundedCornerShape(25.dp))
                                .background(
                                    Brush.horizontalGradient(
                                        listOf(
                                            Color(0xFF5DF9E3).copy(alpha = 0.2f),
                                            Color(0xFF383AFE).copy(0.2f),
                                        )
                                    ), RoundedCornerShape(25.dp)
                                )
                        else
                            Modifier.background(
                                Color.White.copy(
                                    alpha = 0.1f
                                ),
                                RoundedCornerShape(25.dp)
                            )
                    )
                .rounded(25f)
                .clickable {
                    // The new age is written before the gender check, so a tap always records the
                    // choice even when the callback does not fire.
                    activity.viewModel.age.intValue = i + 1
                    // While gender is still 0, the tap only records the age, and the callback runs
                    // after a later selection.
                    if (activity.viewModel.gender.intValue != 0) onAction?.invoke(true)
                }
            // The label is centred inside the 50 dp tall, rounded cell that the modifier
            // describes.
            Box(
                modifier,
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = s,
                    color = Color.White,
                    fontSize = 18.sp
                )
            }
        }
    }
}
