package com.alsanex.lipsync.ui.activity

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.alsanex.lipsync.R
import kotlinx.coroutines.launch

// Small readers for animation and Lottie state, and the onboarding screen with its
// button-driven pager (user swiping is disabled) and back handling.
class OnboardActivity : BaseActivity() {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun OnboardScreen() {
        // Valid page indices are 0 to 5.
        val pagerState = rememberPagerState(pageCount = { 6 })
        val coroutineScope = rememberCoroutineScope()

        // Back steps one page left while past the first page; on page 0 it leaves onboarding for
        // Home instead of closing the app.
        BackHandler {
            if (pagerState.currentPage > 0) {

            // currentPage is read when the coroutine runs, so from page 3 the target is page 2.
            coroutineScope.launch {
                    // The low-bouncy, very-low-stiffness spring makes the slide settle slowly with
                    // a slight overshoot; the forward buttons use the same spring.
                    pagerState.animateScrollToPage(
                            page = pagerState.currentPage - 1,
                            animationSpec = spring(
                                    dampingRatio = Spring.DampingRatioLowBouncy,
                                    stiffness = Spring.StiffnessVeryLow
                            )
                )

            }

            } else {
                HomeActivity.start(this)
                finish()
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF161719))
        ) {
                // Swiping is off, so pages change only through the button callbacks and the back
                // handler.
                HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = false
            ) { page ->
                when (page) {
                    // Skip jumps two pages, from 3 straight to 5, so page 4 is not shown on this
                    // path.
                    3 -> {
                        DynamicPage(
                            animationRes = "animation_lk6aod23.json",
                            title = stringResource(R.string.support),
                            buttonColor = R.color.Transparent10W,
                            buttonTitle = stringResource(R.string.skip),
                            logoType = LogoType.TEXT,
                            onButtonPress = {

                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(
                                        page = pagerState.currentPage + 2,
                                        animationSpec = spring(
                                            dampingRatio = Spring.DampingRatioLowBouncy,
                                            stiffness = Spring.StiffnessVeryLow
                                        )
                )
            }

                            }
                        )
                    }
                    4 -> {
                        StaticPage(
                            image = R.drawable.lingo_1acm2p97,
                            title = stringResource(R.string.get_ful),
                            description = stringResource(R.string.get),
                            onButtonPress = {

                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(
                                        page = pagerState.currentPage + 2,
                                        animationSpec = spring(
                                            dampingRatio = Spring.DampingRatioLowBouncy,
                                            stiffness = Spring.StiffnessVeryLow
                                        )
                                    )
                                }

                            }
                        )
                    }
                    // Last page: finishAffinity also closes the activities below this one in the
                    // task, so back from Home cannot return here. The back path on page 0 only
                    // calls finish().
                    5 -> {
                        StaticPage(
                            image = R.drawable.rocket_v3_kcc3i2,
                            title = stringResource(R.string.active_facial),
                            description = stringResource(R.string.your_device),
                            onButtonPress = {
                                HomeActivity.start(this@OnboardActivity)
                                finishAffinity()
                            }
                        )
                    }
                }
            }
        }
    }
}

private fun floatFromState1(state: State<Float>): Float {
    return state.value
}

private fun floatFromState2(state: State<Float>): Float {
    return state.value
}

private fun floatFromState3(state: State<Float>): Float {
    return state.value
}

/**
 * The value is null until the composition has loaded, and also when loading fails.
 */
private fun compositionFromResult(result: LottieCompositionResult): LottieComposition? {
    return result.value
}

/**
 * The animation state is itself a State<Float>, and its value is the playback progress.
 */
private fun floatFromAnimationState(state: LottieAnimationState): Float {
    return state.value
}
