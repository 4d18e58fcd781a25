package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.support.RobotLottieSpec
import app.player.support.rounded
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alsanex.lipsync.ui.compose.ArrowBubbleView
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.compose.TypewriterText

/**
 * Onboarding step 4, the problem question. fourStage 0 waits until the page is shown, 1 types the
 * question and 2 fades in the answers and the bottom buttons. An answer is stored in
 * viewModel.problem (1 or 2; 0 means none, sent as no "questions" key) and moves on at once with
 * onAction(true); Back reports false.
 */
@Composable
fun OnboardActivity.ProblemPreferencePage(isVisible: Boolean, onAction: ((Boolean) -> Unit)? = null) {
    ProblemPreferencePageEffect(isVisible)
    val answers = listOf("反复录制太耗时", "背诵台词太僵硬")
    val shownAlpha by animateFloatAsState(
        if (viewModel.fourStage.intValue >= 2) 1f else 0f,
        tween(400),
        label = "problem"
    )
    val composition by rememberLottieComposition(RobotLottieSpec(), imageAssetsFolder = "robot/images")
    val progressState = animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
    val selectedColor = Color(0xFF5DF9E3)

    Column(modifier = Modifier.fillMaxSize()) {
        TitleToolbar(
            title = {
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(color = Color.White)) { append("4") }
                        withStyle(SpanStyle(color = Color(0xFF999999))) { append("/${viewModel.totalSteps}") }
                    },
                    fontSize = 20.sp
                )
            },
            backgroundColor = Color(0xFF161719),
            onBack = ProblemPreferenceDismissAction(onAction)
        )
        Spacer(modifier = Modifier.height(25.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LottieAnimation(composition, ProblemPreferenceProgressAction(progressState), Modifier.size(55.dp))
            Spacer(modifier = Modifier.width(10.dp))
            ArrowBubbleView { }
        }
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TypewriterText(
                fullText = "制作口播视频时，您最大的困扰是？",
                modifier = Modifier.padding(horizontal = 40.dp),
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                ),
                isActive = viewModel.fourStage.intValue >= 1,
                charDelayMillis = 100L,
                playAnimation = viewModel.fourStage.intValue == 1,
                onTypingEnd = {
                    if (viewModel.fourStage.intValue == 1) {
                        viewModel.fourStage.intValue = 2
                    }
                }
            )
            answers.forEachIndexed { index, answer ->
                Spacer(modifier = Modifier.height(25.dp))
                Box(
                    modifier = Modifier
                        .alpha(shownAlpha)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .then(
                            if (viewModel.problem.intValue == index + 1) {
                                Modifier
                                    .border(1.dp, selectedColor, RoundedCornerShape(25.dp))
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(selectedColor.copy(0.2f), Color(0xFF383AFE).copy(0.2f))
                                        ),
                                        RoundedCornerShape(25.dp)
                                    )
                            } else {
                                Modifier.background(Color.White.copy(0.1f), RoundedCornerShape(25.dp))
                            }
                        )
                        .rounded(25f)
                        .clickable(enabled = shownAlpha == 1f) {
                            viewModel.problem.intValue = index + 1
                            onAction?.invoke(true)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = answer, color = Color.White, fontSize = 18.sp)
                }
            }
        }
        Column(modifier = Modifier.alpha(shownAlpha)) {
            Text(
                text = "继续",
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .height(45.dp)
                    .fillMaxWidth()
                    .rounded(25f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(color = Color.Black),
                        enabled = shownAlpha == 1f
                    ) {
                        if (viewModel.problem.intValue == 0) {
                            showToast("请选择您的困扰")
                        } else {
                            onAction?.invoke(true)
                        }
                    }
                    .background(
                        Brush.horizontalGradient(listOf(selectedColor, Color(0xFF383AFE))),
                        RoundedCornerShape(25.dp)
                    )
                    .wrapContentSize(),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Skip moves on and leaves problem unanswered.
            Text(
                text = "跳过",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .clickable(interactionSource = null, indication = null, enabled = shownAlpha == 1f) {
                        onAction?.invoke(true)
                    },
                color = Color.White,
                fontSize = 17.sp
            )
            Spacer(modifier = Modifier.height(25.dp))
        }
    }
}
