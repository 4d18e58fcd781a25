/*
 * Animates the pager to the page after currentPage, for example from page 3 to page 4.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
