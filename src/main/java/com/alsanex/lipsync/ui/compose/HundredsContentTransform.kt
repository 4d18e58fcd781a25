/*
 * Defines the transition for the animated price digits. The new value slides up from below while
 * fading in, and the old value slides upward out of view while fading out.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

internal object HundredsContentTransform : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    /**
     * A positive initial offset starts one full height below, and a negative target ends one full
     * height above. The scope is not consulted, so the direction is the same whether the value
     * rises or falls.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<Int>): ContentTransform =
        (slideInVertically(initialOffsetY = { fullHeight -> fullHeight }) + fadeIn()) togetherWith
            (slideOutVertically(targetOffsetY = { fullHeight -> -fullHeight }) + fadeOut())
}
