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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alsanex.lipsync.ui.compose.ArrowBubbleView
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.compose.TypewriterText

import app.player.support.jn0

class OnboardActivity : BaseActivity() {

    // Usage survey page: the two answers and the bottom buttons fade in one after
    // another once the question has finished typing.
    @Composable
    fun LipSyncUsagePage(onAction: ((Boolean) -> Unit)? = null) {
        // secondStage drives the page: 0 while the question types, 1 once typing ends and the
        // items fade in, 2 after the last fade finishes. The delays stagger the fades. "会" runs
        // 0–400 ms, "不会" 200–600 ms, and the bottom buttons 400–600 ms, so the buttons finish
        // last.
        val sureAlpha by animateFloatAsState(
            if (viewModel.secondStage.intValue >= 1) 1f else 0f,
            tween(400, 0),
            label = "sure"
        )
        val notAlpha by animateFloatAsState(
            if (viewModel.secondStage.intValue >= 1) 1f else 0f,
            tween(400, 200),
            label = "not"
        )
        // This fade ends last, so its listener moves the page to stage 2.
        val nextAlpha by animateFloatAsState(
            if (viewModel.secondStage.intValue >= 1) 1f else 0f,
            tween(200, 400),
            label = "next",
            finishedListener = {
                viewModel.secondStage.intValue = 2
            }
        )
        // The animation's images load from the "robot/images" assets folder. It loops for as long
        // as the page is shown.
        val composition by rememberLottieComposition(jn0(), imageAssetsFolder = "robot/images")
        val progress = animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )

        val textColor = Color.White
        val primaryColor = Color(0xFF5DF9E3) // 4284348899
        val secondaryColor = Color(0xFF383AFE) // 4281875198
        val cornerRadius = 25.dp

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The step counter reads "2/" plus totalSteps, with the total greyed out. This page is
            // always shown as step 2.
            TitleToolbar(
                title = {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(style = SpanStyle(color = textColor)) {
                                append("2")
                            }
                            withStyle(style = SpanStyle(color = Color(0xFF999999))) {
                                append("/${viewModel.totalSteps}")
                            }
                        },
                        fontSize = 20.sp
                    )
                },
                backgroundColor = Color(0xFF161719),
                onBack = {
                    onAction?.let {
                        it(false)
                    }
                }
            )
            // cornerRadius (25 dp) doubles as the vertical gap between sections.
            Spacer(modifier = Modifier.height(cornerRadius))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
            ) {
                LottieAnimation(
                    composition,
                    progress = { progress.progress },
                    modifier = Modifier.size(55.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                ArrowBubbleView {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Gray.copy(.3f))
                            .padding(10.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                        }
                    }
                }
            }
            // weight(1f) makes the question and answers take all leftover height. This pushes the
            // Continue/Skip column to the bottom of the screen.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The question types out only at stage 0. The guard in onFinished lets a later
                // finish callback move 0 to 1 but never pull stage 2 back to 1.
                TypewriterText(
                    text = "请问您平时是否会做口播视频？",
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    isRunning = viewModel.secondStage.intValue >= 0,
                    delayTime = 100,
                    animate = viewModel.secondStage.intValue == 0,
                    onFinished = {
                        if (viewModel.secondStage.intValue == 0) {
                            viewModel.secondStage.intValue = 1
                        }
                    },
                )
                Spacer(modifier = Modifier.height(cornerRadius))
                // Once stage passes 1, the answer is drawn fully opaque whatever the animated
                // value is. alpha is applied before padding, so it covers the whole padded box.
                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .alpha(if (viewModel.secondStage.intValue > 1) 1f else sureAlpha)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .then(
                            if (viewModel.usage.intValue == 1) {
                                Modifier
                                    .border(
                                        1.dp,
                                        primaryColor,
                                        shape = RoundedCornerShape(cornerRadius)
                                    )
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(
                                                primaryColor.copy(0.2f),
                                                secondaryColor.copy(0.2f)
                                            )
                                        ),
                                        shape = RoundedCornerShape(cornerRadius)
                                    )
                            } else {
                                Modifier.background(
                                    Color.White.copy(0.1f),
                                    shape = RoundedCornerShape(cornerRadius)
                                )
                            }
                        )
                        .clip(RoundedCornerShape(cornerRadius))
                        .clickable {
                            // Picking an answer stores the choice (1 = "会", 2 = "不会") and advances
                            // at once with onAction(true). The user does not need to press
                            // Continue.
                            viewModel.usage.intValue = 1
                            onAction?.let {
                                it(true)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "会",
                        color = textColor,
                        fontSize = 18.sp
                    )
                }
                Spacer(modifier = Modifier.height(cornerRadius))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (viewModel.secondStage.intValue > 1) 1f else notAlpha)
                        .padding(horizontal = 20.dp)
                        .height(50.dp)
                        .then(
                            if (viewModel.usage.intValue == 2) {
                                // Same selected style as the first answer, keyed on usage == 2.
                                Modifier
                                    .border(
                                        1.dp,
                                        primaryColor,
                                        shape = RoundedCornerShape(cornerRadius)
                                    )
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(
                                                primaryColor.copy(0.2f),
                                                secondaryColor.copy(0.2f)
                                            )
                                        ),
                                        shape = RoundedCornerShape(cornerRadius)
                                    )
                            } else {
                                Modifier.background(
                                    Color.White.copy(0.1f),
                                    shape = RoundedCornerShape(cornerRadius)
                                )
                            }
                        )
                        .clip(RoundedCornerShape(cornerRadius))
                        .clickable {
                            viewModel.usage.intValue = 2
                            onAction?.let {
                                it(true)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "不会",
                        color = textColor,
                        fontSize = 18.sp
                    )
                }

            }
            Column(
                modifier = Modifier
                    .alpha(nextAlpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Continue and Skip ignore taps until their fade-in has reached full opacity.
                // Before stage 1, and during the 400–600 ms fade, they cannot be triggered.
                val enabled = nextAlpha == 1f
                val interactionSource = remember { MutableInteractionSource() }
                Text(
                    text = "继续",
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(cornerRadius))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(color = Color.Black),
                            enabled = enabled
                        ) {
                            // usage 0 means no answer is picked yet, so Continue shows a toast
                            // instead of advancing.
                            if (viewModel.usage.intValue == 0) {
                                showToast("请选择您的使用经验")
                            } else {
                                onAction?.let {
                                    it(true)
                                }
                            }
                        }
                        .background(
                            Brush.horizontalGradient(listOf(primaryColor, secondaryColor)),
                            shape = RoundedCornerShape(cornerRadius)
                        )
                        .wrapContentSize(),
                    color = textColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(15.dp))
                // Skip advances without an answer, leaving usage unchanged, possibly at 0. It has
                // no ripple or press indication.
                Text(
                    text = "跳过",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            enabled = enabled
                        ) {
                            onAction?.let {
                                it(true)
                            }
                        },
                    color = textColor,
                    fontSize = 17.sp,
                )
                Spacer(modifier = Modifier.height(cornerRadius))
            }
        }
    }

}
