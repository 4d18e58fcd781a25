/*
 * Moves the third stage from 0 to 1 when visible; any other value stays.
 */
package com.alsanex.lipsync.ui.activity

internal fun OnboardActivity.applyLipSyncDirectionVisibility(isVisible: Boolean) {
    if (isVisible && viewModel.thirdStage.intValue == 0) {
        viewModel.thirdStage.intValue = 1
    }
}
