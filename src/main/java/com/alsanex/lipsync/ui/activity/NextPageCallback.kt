package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.launch

class NextPageCallback(
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val pagerState: PagerState,
) : (Boolean) -> Unit {
    // The flag is ignored; this callback always moves forward one page.
    override fun invoke(value: Boolean) {
        // animateScrollToPage suspends, so each tap launches its own coroutine in the caller's
        // scope.
        coroutineScope.launch {
            scrollToNextPage(pagerState)
        }
    }
}
