/*
 * Animates the pager back by one page; callers must run it inside a coroutine.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPreviousPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
