package com.alsanex.lipsync.ui.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun OnboardActivity.ProblemPreferencePageEffect(isVisible: Boolean) {
    // Reruns on every visibility change. The 0 check moves the stage to 1 only once and never
    // lowers a later value.
    LaunchedEffect(isVisible) {
        // Mark the stage as started the first time the page is shown
        if (isVisible && viewModel.fourStage.intValue == 0) {
            viewModel.fourStage.intValue = 1
        }
    }
}
