/*
 * Moves by the sign of next: from page 2, true targets 3 and false targets 1.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.pager.PagerState

suspend fun scrollByIndicator(pagerState: PagerState, next: Boolean) {
    val offset = if (next) 1 else -1
    pagerState.animateScrollToPage(pagerState.currentPage + offset)
}
