/*
 * Turns a Boolean page request into a coroutine that animates the pager one page through
 * scrollDirectionally.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.launch

class DirectionalPageCallback(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val pagerState: PagerState,
) : (Boolean) -> Unit {
    override fun invoke(next: Boolean) {
        // Launching lets a non-suspending caller start the animation without waiting for it.
        coroutineScope.launch {
            scrollDirectionally(pagerState, next)
        }
    }
}
