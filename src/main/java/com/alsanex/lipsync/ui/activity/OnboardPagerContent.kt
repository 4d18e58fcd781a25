package com.alsanex.lipsync.ui.activity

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
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardActivity.OnboardScreen() {
    // Seven pages, indices 0 to 6. The count must match the branches of the when below, or extra
    // pages fall into the empty else.
    val pagerState: PagerState = rememberPagerState { 7 }
    // animateScrollToPage suspends, so each page callback launches it here. This scope is
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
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
                0 -> GenderAgePage(
                    {
                        coroutineScope.launch {
                            // Steps from currentPage rather than index, so the target is always
                            // one past the page the pager reports now.
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                )

                1 -> LipSyncUsagePage(
                    {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                )

                2 -> LipSyncDirectionPage(
                    isSelected,
                    {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                )

                3 -> ProblemPreferencePage(
                    isVisible = isSelected,
                    onAction = {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                )

                4 -> {
                    SummaryPage(
                        pagerState = pagerState,
                        onAction = {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    )
                }

                5 -> AnalyzeResultsPage(
                    isSelected,
                    {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(pagerState.currentPage + 1)
                        }
                    }
                )

                // The last page either opens the cashier or moves on
                6 -> ConclusionPage(
                    isSelected,
                    {
                        // True opens the cashier and leaves the pager where it is. False advances
                        // like every other page.
                        if (it) {
                            startCashierActivity()
                        } else {
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    }
                )

                else -> {}
            }
        }
    }
}
