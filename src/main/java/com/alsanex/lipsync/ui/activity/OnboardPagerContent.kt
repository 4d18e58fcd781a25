package com.alsanex.lipsync.ui.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardActivity.OnboardScreen() {
    // Seven pages, indices 0 to 6. The count must match the branches of the when below, or extra
    // pages fall into the empty else.
    val pagerState: PagerState = rememberPagerState { 7 }
    // animateScrollToPage suspends, so each page callback launches it here. This scope is
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // System Back steps back one page; on the first page it leaves for the cashier.
    BackHandler(onBack = OnboardBackAction(pagerState, coroutineScope, this))
    // true moves one page forward, false (the toolbar's Back) one page back.
    val directional = DirectionalPageCallback(coroutineScope, pagerState)
    Column(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { index ->
            val isSelected = pagerState.currentPage == index
            // isSelected is true only for the pager's current page. Pages use it so they run their
            // effects only while shown.
            when (index) {
                // Page 0 has no Back: continue (true) and skip (false) both step forward.
                0 -> GenderAgePage(NextPageCallback(coroutineScope, pagerState))

                1 -> LipSyncUsagePage(directional)

                2 -> LipSyncDirectionPage(isSelected, directional)

                3 -> ProblemPreferencePage(
                    isVisible = isSelected,
                    onAction = directional
                )

                4 -> {
                    SummaryPage(
                        state = pagerState,
                        onAction = directional
                    )
                }

                5 -> AnalyzeResultsPage(isSelected, directional)

                // The last page either opens the cashier or steps back
                6 -> ConclusionPage(
                    isSelected,
                    {
                        // True opens the cashier and leaves the pager where it is. False (the
                        // toolbar's Back) steps back like every other page.
                        if (it) {
                            startCashierActivity()
                        } else {
                            directional(false)
                        }
                    }
                )

                else -> {}
            }
        }
    }
}
