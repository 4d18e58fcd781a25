package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alsanex.lipsync.R
import com.alsanex.lipsync.ui.compose.TitleToolbar
import app.player.support.common.shared.util.RobotSpec
import app.player.support.common.shared.util.roundCorner
import kotlinx.coroutines.delay

class OnboardActivity : BaseActivity() {

    // Onboarding step 5: summary page with the feature list, the video preview and the start button.
    @Composable
    fun SummaryPage(state: PagerState, onAction: ((Boolean) -> Unit)? = null) {
        val owner = LocalLifecycleOwner.current
        val summaryList = listOf("告别反复录制", "告别僵硬背诵", "定制您的数字人", "快速生成口播", "操作简单易懂", "海量模版可供使用")
        // Created once per composition with one Animatable per list entry. It must stay the same
        // size as summaryList, because items read alphaList[index]. Every alpha starts at 0, so
        // items stay hidden until the fade runs.
        val alphaList = remember {
            List(summaryList.size) { index ->
                Animatable(0f)
            }
        }
        // Images the composition refers to are loaded from the robot/images assets folder.
        val composition by rememberLottieComposition(RobotSpec(), imageAssetsFolder = "robot/images")
        // Loops the robot animation for as long as the page is composed.
        val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

        // While fiveStage is 1 the list items fade in one after another, then the stage moves on to 2.
        LaunchedEffect(viewModel.fiveStage.intValue) {
            // Setting the stage to 2 at the end re-keys this effect, and this guard makes that
            // second run return at once instead of replaying the fade.
            if (viewModel.fiveStage.intValue != 1) return@LaunchedEffect
            for ((i, alpha) in alphaList.withIndex()) {
                // The wait grows with the index: item 0 starts at once and item 5 waits 50 ms.
                // Each animateTo suspends for its full 600 ms, so the six items fade one after
                // another, about 3750 ms in total.
                delay(i * 10L)
                alpha.animateTo(1f, tween(600, easing = LinearEasing))
            }
            // Marks the fade as finished. The pager collector sets the stage back to 1 the next
            // time page 5 settles.
            viewModel.fiveStage.intValue = 2
        }
        LaunchedEffect(state) {
            // settledPage changes only after a swipe comes to rest, so playback starts once page
            // index 5 has settled, not mid-scroll. snapshotFlow emits the starting page at once,
            // so the release branch can run before any player exists.
            snapshotFlow { state.settledPage }.collect {
                if (it == 5) {
                    viewModel.fiveStage.intValue = 1
                    freezeIndex = 0
                    // A fresh looping player is built each time page 5 settles. The previous one
                    // is released whenever another page settles.
                    player = userCorePlayer().apply {
                        repeatMode = ExoPlayer.REPEAT_MODE_ONE
                    }
                    player.setMediaItem(MediaItem.fromUri(originalUri))
                    player.prepare()
                    player.play()
                } else {
                    // 0 while page 5 is showing, -1 on every other page.
                    freezeIndex = -1
                    // Any throwable from release() is dropped, so leaving the page, including that
                    // first emission, never ends the collector.
                    kotlin.runCatching { player.release() }
                }
            }
        }
        DisposableEffect(owner) {
            val observer = LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_RESUME && state.currentPage == 5) {
                    player.play()
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    player.pause()
                }
            }
            owner.lifecycle.addObserver(observer)
            // The observer is removed when the effect leaves composition or the owner changes, so
            // it never outlives this page.
            onDispose {
                owner.lifecycle.removeObserver(observer)
            }
        }
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            TitleToolbar(backgroundColor = Color(0xFF161719), title = {
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(Color.White)) {
                            append("5")
                        }
                        withStyle(SpanStyle(Color(0xFF999999))) {
                            append("/${viewModel.totalSteps}")
                        }
                    }, fontSize = 20.sp
                )
            }) {
                // The back action reports false. The start button reports true only after sending
                // the event.
                onAction?.invoke(false)
            }
            Spacer(modifier = Modifier.height(50.dp))
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.size(80.dp)
            )
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = "我们可以帮你解决...",
                modifier = Modifier.padding(horizontal = 40.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp, bottom = 25.dp)
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The index selects the matching alpha, so item order must follow alphaList.
                itemsIndexed(summaryList, key = null) { index, it ->
                    Row(modifier = Modifier.padding(10.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.icon_tick),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier
                                .size(18.dp)
                                .alpha(alphaList[index].value)
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(
                            text = it,
                            modifier = Modifier
                                .alpha(alphaList[index].value),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // Height follows width at 1.25:1. For example, 300 dp wide gives 240 dp tall.
            Box(modifier = Modifier
                .padding(horizontal = 30.dp)
                .roundCorner(15f)
                .aspectRatio(1.25f)) {
                // The factory returns the shared container view, so the video surface it holds is
                // shown here rather than a new view.
                AndroidView(factory = { container }, modifier = Modifier.fillMaxSize())
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .align(Alignment.TopCenter)
                        .background(
                            Brush.verticalGradient(listOf(Color(0xFF161719).copy(alpha = 0.8f), Color(0xFF161719).copy(alpha = 0f)))
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "原视频", modifier = Modifier.weight(1f), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center
                    )
                    Text(
                        text = "AI口播视频", modifier = Modifier.weight(1f), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center
                    )
                }
            }
            // Takes up the leftover height so the start button sits near the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "开启智能AI之旅",
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .height(45.dp)
                    .fillMaxWidth()
                    .roundCorner(25f)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = ripple(color = Color.Black)) {
                        viewModel.sendEvent()
                        onAction?.invoke(true)
                    }
                    .background(Brush.horizontalGradient(listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))), RoundedCornerShape(25.dp))
                    .wrapContentSize(),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
