package com.alsanex.lipsync.ui.activity

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.viewmodel.OnboardViewModel
import common.base.engine.extras.data.core.Player
import common.base.engine.extras.data.core.RobotAnimationSpec
import kotlinx.coroutines.delay

class OnboardActivity : BaseActivity() {
    private val viewModel: OnboardViewModel by viewModels()

    private val player by lazy {
        Player(this)
    }
    private val container: FrameLayout by lazy {
        FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Lists the AI steps one by one and reveals a final block once every step reports done.
     */
    @Composable
    fun AnalyzeResultsPage(isVisible: Boolean, onAction: ((Any?) -> Unit)? = null) {
        // The order sets each row's stagger delay and its flag index.
        val progressItems = listOf(
            "专属AI功能正在部署",
            "Lora底秩自适应模型",
            "ControlNet精细化控制",
            "VideoDiff动图视频扩散算法",
            "OmniHuman-1 模型",
            "GAN 模型(生成对抗网络)"
        )

        // One flag per item, in the same order as progressItems, so an item's onDone can set the
        // flag at its own index. Kept in remember so finished items stay marked across
        // recompositions.
        val progressStates = remember {
            mutableStateListOf<Boolean>().apply {
                progressItems.forEach { add(false) }
            }
        }

        var isLoadingVisible by remember { mutableStateOf(false) }

        // Keyed on a copy of the list, so the effect restarts each time any flag flips; only when
        // all are true does it wait 200 ms and then show the loading block.
        LaunchedEffect(progressStates.toList()) {
            if (progressStates.all { it }) {
                delay(200)
                isLoadingVisible = true
            }
        }

        // The composition is null until it has loaded, and the animation draws nothing until then.
        val composition by rememberLottieComposition(RobotAnimationSpec(), imageAssetsFolder = "robot/images")

        // 连接 Lottie
        val state = animateLottieCompositionAsState(
            composition = composition,
            iterations = LottieConstants.IterateForever,
        )

        // UI
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleToolbar(
                title = {},
                backgroundColor = Color(0xFF161719),
                onBack = { onAction?.invoke(null) }
            )

            Spacer(modifier = Modifier.height(50.dp))

            LottieAnimation(
                composition = composition,
                progress = { state.progress },
                modifier = Modifier.size(80.dp)
            )

            Spacer(modifier = Modifier.height(40.dp))

            Text(
                text = "正在解析您的基本信息",
                modifier =  Modifier.padding(horizontal = 40.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(50.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                progressItems.forEachIndexed { index, item ->
                    AiProgressItem(
                        visible = isVisible,
                        label = item,
                        delayMillis = index * 300L,
                        onDone = { progressStates[index] = true }
                    )
                }
            }

            // Takes up the leftover height, pushing the block below it to the bottom of the
            // screen.
            Spacer(modifier = Modifier.weight(1f))

            AnimatedVisibility(
                visible = isLoadingVisible,
                enter = fadeIn(animationSpec = tween(800))
            ) {
            }

            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
