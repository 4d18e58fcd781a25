package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.pager.PagerState

// Utility to scroll to previous page with animation
/**
 * Animates back one page from currentPage and suspends until the scroll finishes.
 */
suspend fun scrollToPreviousPage(pagerState: PagerState) {
    // From page 0 this targets page -1; OnboardBackAction checks currentPage before calling.
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
