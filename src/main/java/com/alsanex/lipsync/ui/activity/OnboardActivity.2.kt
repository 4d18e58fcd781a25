package com.alsanex.lipsync.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alsanex.lipsync.ui.compose.HorizontalProgressBar
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.theme.LipSyncComposeTheme

import app.player.support.RobotLottieSpec

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.roundToInt

class OnboardActivity : BaseActivity() {

    @SuppressLint("UncheckedCast")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Computed once per key, with the policy check as the key. If the policy was already
            // confirmed, this goes straight home and starts on page 4. Otherwise it starts on page
            // 1.
            var currentPage by remember(policyViewModel.hasConfirmedPolicy) {
                val isHave = policyViewModel.hasConfirmedPolicy()
                if (isHave) {
                    toHome(0)
                }
                mutableIntStateOf(if (isHave) 4 else 1)
            }
            LipSyncComposeTheme(darkTheme = true) {
                Scaffold { innerPadding ->
                    Row(
                        modifier = Modifier.padding(innerPadding)
                    ) {
                        // Pages run 1 to 4 in order. Pages 1 and 3 slide in and out to the left,
                        // and pages 2 and 4 to the right.
                        AnimatedVisibility(
                            visible = currentPage == 1,
                            enter = slideInHorizontally { -it },
                            exit = slideOutHorizontally { -it }) {
                            Row(modifier = Modifier.fillMaxSize()) {
                                PrivacyPolicyPage(currentPage == 1) {
                                    currentPage = 2
                                    // The policy is saved on every forward step, so leaving at any
                                    // later page still counts as confirmed on the next launch.
                                    policyViewModel.savePolicy()
                                }
                            }
                        }
                        AnimatedVisibility(
                            visible = currentPage == 2,
                            enter = slideInHorizontally { it },
                            exit = slideOutHorizontally { it }) {
                            // Content exists only while this page is current, so it is removed as
                            // soon as the page changes.
                            if (currentPage == 2) {
                                FeaturesPage(currentPage) {
                                    currentPage = 3
                                    policyViewModel.savePolicy()
                                }
                            }
                        }
                        AnimatedVisibility(
                            visible = currentPage == 3, enter = slideInHorizontally { -it },
                            exit = slideOutHorizontally { -it }) {
                            if (currentPage == 3) {
                                LoginPage(currentPage) {
                                    currentPage = 4
                                    policyViewModel.savePolicy()
                                }
                            }
                        }
                        AnimatedVisibility(
                            visible = currentPage == 4, enter = slideInHorizontally { it },
                            exit = slideOutHorizontally { it }) {
                            if (currentPage == 4) {
                                // Passing true starts the timed progress run as soon as this page
                                // is composed.
                                ConclusionPage(true) {
                                    toHome(0)
                                }
                            }
                        }
                    }
                }


            }
        }
    }


    @Composable
    fun ConclusionPage(
        isVisible: Boolean = false,
        onAction: (() -> Unit)? = null
    ) {
        val animationProgress = remember { Animatable(0f) }
        // Remembered so recomposition keeps the same wait, between 1000 and 5000 ms inclusive.
        val waitTimeMillis = remember {
            // 1000,5000
            (1000..5000).random()
        }
        val composition by rememberLottieComposition(RobotLottieSpec(), imageAssetsFolder = "robot/images")
        val animationState = animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever,

            )
        LaunchedEffect(isVisible) {
            if (isVisible) {
                // For a wait of 3000, totalTime is 2000 and the three steps last 760, 1300 and
                // 1000 ms. With the 3000 ms hold, the run takes about 6060 ms.
                val totalTime = (waitTimeMillis / 1.5).roundToInt()

                val time1 = (totalTime * 0.38).toInt()
                // Each step restarts from 0. The bar rises to 0.8, then to 0.65, holds, then fills
                // to 1.
                animationProgress.snapTo(0f)
                animationProgress.animateTo(0.8f, animationSpec = tween(time1))
                val time2 = (totalTime * 0.65).toInt()
                animationProgress.snapTo(0f)
                animationProgress.animateTo(0.65f, animationSpec = tween(time2))
                delay(waitTimeMillis.toLong())
                val time3 = (totalTime * 0.5).toInt()

                animationProgress.snapTo(0f)
                animationProgress.animateTo(1f, animationSpec = tween(time3))
                // Navigation happens only if the effect was not cancelled by leaving composition
                // or by a change in isVisible.
                if (isActive) {
                    onAction?.invoke()
                }
            }
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The toolbar action calls onAction at once, without waiting for the run to finish.
            TitleToolbar({}, 0.0f, Color(0xFF161719)) {
                onAction?.invoke()
            }
            Spacer(modifier = Modifier.height(50.dp))
            // The robot loops forever on its own state, independent of the progress value.
            LottieAnimation(
                composition = composition, progress = {
                    animationState.progress
                },
                modifier = Modifier.size(80.dp)
            )
            Spacer(modifier = Modifier.height(40.dp))

            Text(
                "使用AI创作工作，能快速帮您生成专属AI数字人，轻松搞定各种口播视频！",
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 40.dp),
                color = Color.White,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(80.dp))

            // Truncated rather than rounded, so 0.657 shows as 65%.
            Text(
                "${animationProgress.value.times(100).toInt()}%",
                color = Color.White,
                fontSize = 24.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            HorizontalProgressBar(
                animationProgress.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 35.dp),
            )
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                "正在进入AI",
                color = Color(0xFF999999),
                fontSize = 14.sp
            )
        }
    }

}
