/*
 * Handles a back request during onboarding by stepping the pager back one page, or by calling
 * startCashierActivity on the first page.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.launch

class OnboardBackAction(
    private val pagerState: PagerState,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val activity: OnboardActivity,
) : () -> Unit {

    override fun invoke() {
        // Page 0 has no earlier page, since currentPage - 1 would give -1, so that case goes to
        // the activity instead.
        if (pagerState.currentPage > 0) {
            coroutineScope.launch {
                scrollToPreviousPage(pagerState)
            }
        } else {
            activity.startCashierActivity()
        }
    }
}
