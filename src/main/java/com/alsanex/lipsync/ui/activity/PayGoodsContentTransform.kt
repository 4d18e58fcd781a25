/*
 * Builds the transition used when an integer target changes. New content slides in from one full
 * height below while fading in. Old content slides upward by half its height while fading out.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

private object PayGoodsContentTransform : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    /**
     * The scope is never read, so the same transition applies whatever the initial and target
     * values are.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<Int>): ContentTransform {
        return slideInVertically(initialOffsetY = OffsetIdentity)
            .plus(fadeIn())
            .togetherWith(
                slideOutVertically(targetOffsetY = OffsetNegativeHalf)
                    .plus(fadeOut())
            )
    }
}
