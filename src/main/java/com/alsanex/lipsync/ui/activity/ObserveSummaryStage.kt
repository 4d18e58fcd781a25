/*
 * Plays the summary sample only while the pager shows page 4, and pauses it on every other page.
 * The hasInitPlayer flag picks between resuming and a one-time setup that attaches, configures and
 * loads the player.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.freechat.player.core.entity.DataSource
import com.alsanex.lipsync.constant.HttpConstant
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalFoundationApi::class)
suspend fun OnboardActivity.observeSummaryStage(pagerState: PagerState) {
    snapshotFlow { pagerState.currentPage }.collectLatest {
        if (it == 4) {
            if (viewModel.hasInitPlayer.value) {
                player.resume()
            } else {
                // The sample player is set up only once, on the first visit of the summary page
                viewModel.fiveStage.intValue = 1
                player.attachTo(container)
                player.engine.session?.config?.setOption("network_resource", false)
                val dataSource = DataSource(HttpConstant.homeSampleUrl)
                player.setLooping(false)
                player.setDataSource(dataSource)
                // Once this flag is set, later visits to page 4 only resume instead of attaching
                // and loading the source again.
                viewModel.hasInitPlayer.value = true
            }
        } else {
            player.pause()
        }
    }
}
