/*
 * Ties the summary page's sample player to both the pager and the lifecycle owner. A coroutine
 * keyed on the pager state runs observeSummaryStage for play and pause driven by the page. A
 * lifecycle observer resumes on ON_RESUME only when page 4 shows, pauses on ON_PAUSE, and
 * detaches, stops and releases the player on ON_DESTROY.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardActivity.SummaryPageEffect(
    lifecycleOwner: LifecycleOwner,
    pagerState: PagerState
) {
    LaunchedEffect(pagerState) {
        observeSummaryStage(pagerState)
    }
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Without this check, returning to the app on another page would resume the
                    // sample behind that page.
                    if (pagerState.currentPage == 4) {
                        player.resume()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> player.pause()

                Lifecycle.Event.ON_DESTROY -> {
                    player.attachTo(null)
                    player.stop()
                    player.release()
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
