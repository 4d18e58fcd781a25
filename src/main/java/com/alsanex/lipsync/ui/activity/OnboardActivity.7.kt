package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.StabilityInferred
import app.player.support.AnimationComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult

@StabilityInferred(parameters = 0)
class OnboardActivity : BaseActivity() {

private fun floatFromState(state: State<Float>): Float {
  return state.value
}

/**
 * Null until the composition has loaded, and stays null if loading fails.
 */
private fun compositionValue(result: LottieCompositionResult): AnimationComposition? {
  return result.value
}

/**
 * Lottie animation progress, from 0 to 1.
 */
internal fun floatFromAnimationState(state: LottieAnimationState): Float {
  return state.value
}

}
