/*
 * Returns a lambda that reads the Lottie animation's current progress again on every call.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.getValue
import com.airbnb.lottie.compose.LottieAnimationState

fun ProblemPreferenceProgressAction(progressState: LottieAnimationState): () -> Float {
    val progress by progressState
    return { progress }
}
