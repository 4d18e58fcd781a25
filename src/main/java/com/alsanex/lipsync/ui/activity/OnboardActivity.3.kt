package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import kotlinx.coroutines.delay

class OnboardActivity : BaseActivity() {

    @Composable
    fun GenderAgePage(onAction: ((Boolean) -> Unit)? = null) {
        // The stage flow is: 0 types the gender question, 1 fades in the gender buttons and types
        // the age question, 2 fades in the age options, and 3 shows continue and skip.
        val maleAlpha by animateFloatAsState(if (viewModel.firstStage.intValue >= 1) 1.0f else 0.0f, animationSpec = tween(200, 0), label = "male")
        // Same fade as the male button, started 100 ms later so the two buttons appear staggered.
        val femaleAlpha by animateFloatAsState(if (viewModel.firstStage.intValue >= 1) 1.0f else 0.0f, animationSpec = tween(200, 100), label = "female")
        val ageGroups = listOf("23岁以下", "23~35岁", "36~50岁", "50岁以上")
        // Remembered so the fade progress survives recomposition. Entries are index-aligned with
        // ageGroups, one Animatable per label.
        val alphas = remember { ageGroups.map { Animatable(0.0f) } }
        // Shown only from stage 3 on. The buttons below check for exactly 1.0f, so they stay
        // disabled until this 200 ms fade has finished.
        val nextAlpha by animateFloatAsState(if (viewModel.firstStage.intValue >= 3) 1.0f else 0.0f, animationSpec = tween(200, 0), label = "next")
        // Image assets referenced by the composition are loaded from the "robot/images" asset
        // folder.
        val logoComposition by rememberLottieComposition(jn0(), "robot/images")
        val logoAnimation = animateLottieCompositionAsState(logoComposition, iterations = LottieConstants.IterateForever)
        
        // Stage 2 fades the age options in one after another, then moves on to stage 3
        LaunchedEffect(viewModel.firstStage.intValue) {
            // The effect restarts whenever the stage changes, but it only acts at stage 2. Stage 2
            // is set when the age question's typewriter text finishes.
            if (viewModel.firstStage.intValue != 2) return@LaunchedEffect
            // Each animateTo suspends until its 100 ms fade ends, so the four options appear one
            // after another, about 400 ms in all, before the stage advances.
            alphas.forEachIndexed { index, alpha ->
                delay(index.toLong())
                alpha.animateTo(1.0f, tween(100, easing = LinearEasing))
            }
            // Stage 3 reveals the continue and skip actions through nextAlpha.
            viewModel.firstStage.intValue = 3
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleToolbar(
                backgroundColor = Color(0xFF161719),
                content = {
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = Color.White)) {
                                // The step number is fixed at 1 for this page. Only the total
                                // comes from the view model.
                                append("1")
                            }
                            withStyle(SpanStyle(color = Color(0xFF999999))) {
                                append("/${viewModel.totalSteps}")
                            }
                        },
                        fontSize = 20.sp
                    )
                }
            )
            Spacer(modifier = Modifier.height(25.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LottieAnimation(
                    composition = logoComposition,
                    progress = { logoAnimation.value },
                    modifier = Modifier.size(55.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                ArrowBubbleView { }
            }
            Column(
                modifier = Modifier.fillMaxWidth().weight(1.0f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The text animates only while the stage is 0. onFinished advances only from 0, so
                // a later callback cannot move the stage again.
                TypewriterText(
                    text = "请问您的性别是？",
                    style = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
                    start = viewModel.firstStage.intValue >= 0,
                    intervalMillis = 100L,
                    animate = viewModel.firstStage.intValue == 0,
                    onFinished = {
                        if (viewModel.firstStage.intValue == 0) {
                            viewModel.firstStage.intValue = 1
                        }
                    }
                )
                Spacer(modifier = Modifier.height(25.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier.height(50.dp)
                            .alpha(if (viewModel.firstStage.intValue > 1) 1.0f else maleAlpha)
                            .weight(1.0f)
                            .then(
                                if (viewModel.gender.intValue == 1) {
                                    Modifier.border(1.dp, Color(0xFF5DF9E3), RoundedCornerShape(25.dp))
                                        .background(
                                            Brush.horizontalGradient(
                                                colors = listOf(
                                                    Color(0xFF5DF9E3).copy(alpha = 0.2f),
                                                    Color(0xFF383AFE).copy(alpha = 0.2f)
                                                )
                                            ),
                                            RoundedCornerShape(25.dp)
                                        )
                                } else {
                                    Modifier.background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(25.dp))
                                }
                            )
                            .clip(RoundedCornerShape(25.dp))
                            .clickable {
                                viewModel.gender.intValue = 1
                                // Choosing a gender after an age is already set completes the page
                                // at once, without pressing continue.
                                if (viewModel.age.intValue != 0) {
                                    onAction?.invoke(true)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "\uD83D\uDE4B\u200D\u2642\uFE0F",
                            color = Color.White,
                            fontSize = 24.sp
                        )
                        Spacer(modifier = Modifier.width(7.5.dp))
                        Text(
                            text = "男性",
                            color = Color.White,
                            fontSize = 18.sp
                        )
                    }
                    Spacer(modifier = Modifier.width(15.dp))
                    Row(
                        modifier = Modifier.height(50.dp)
                            .alpha(if (viewModel.firstStage.intValue > 1) 1.0f else femaleAlpha)
                            .weight(1.0f)
                            .then(
                                if (viewModel.gender.intValue == 2) {
                                    Modifier.border(1.dp, Color(0xFF5DF9E3), RoundedCornerShape(25.dp))
                                        .background(
                                            Brush.horizontalGradient(
                                                colors = listOf(
                                                    Color(0xFF5DF9E3).copy(alpha = 0.2f),
                                                    Color(0xFF383AFE).copy(alpha = 0.2f)
                                                )
                                            ),
                                            RoundedCornerShape(25.dp)
                                        )
                                } else {
                                    Modifier.background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(25.dp))
                                }
                            )
                            .clip(RoundedCornerShape(25.dp))
                            .clickable {
                                viewModel.gender.intValue = 2
                                if (viewModel.age.intValue != 0) {
                                    onAction?.invoke(true)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "\uD83D\uDE4B\u200D\u2640\uFE0F",
                            color = Color.White,
                            fontSize = 24.sp
                        )
                        Spacer(modifier = Modifier.width(7.5.dp))
                        Text(
                            text = "女性",
                            color = Color.White,
                            fontSize = 18.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(65.dp))
                // The 300 ms delay lets the gender buttons start fading in before the second
                // question types out.
                TypewriterText(
                    text = "请问您所处的年龄段是？",
                    style = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
                    start = viewModel.firstStage.intValue >= 1,
                    delayMillis = 300L,
                    intervalMillis = 100L,
                    animate = viewModel.firstStage.intValue == 1,
                    onFinished = {
                        if (viewModel.firstStage.intValue == 1) {
                            viewModel.firstStage.intValue = 2
                        }
                    }
                )
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth().padding(25.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    items(ageGroups) { group ->
                        val index = ageGroups.indexOf(group)
                        val alpha = alphas[index]
                        Box(
                            modifier = Modifier.height(40.dp)
                                .clip(RoundedCornerShape(25.dp))
                                .border(1.dp, Color.Black.copy(alpha = 0.2f), RoundedCornerShape(25.dp))
                                .background(Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Black.copy(alpha = 0.2f),
                                        Color.Black.copy(alpha = 0.2f)
                                    )
                                ))
                                .clickable {
                                    // Stored age is 1 to 4 following ageGroups order. 0 means none
                                    // chosen, so the first group is stored as 1, not 0.
                                    viewModel.age.intValue = index + 1
                                    // Mirrors the gender buttons: the page completes once both
                                    // values are non-zero, whichever was picked last.
                                    if (viewModel.gender.intValue != 0) {
                                        onAction?.invoke(true)
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = group,
                                modifier = Modifier.padding(10.dp).alpha(alpha.value),
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
            }
            Column(
                modifier = Modifier.alpha(nextAlpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Modifier order matters here. Padding insets the pill 15 dp from each side, clip
                // rounds the ripple, and wrapContentSize centres the text inside the 45 dp bar.
                Text(
                    text = "继续",
                    modifier = Modifier.padding(horizontal = 15.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(25.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(color = Color.Black),
                            enabled = nextAlpha == 1.0f
                        ) {
                            // Continue checks both choices and shows a toast for the first one
                            // missing. It passes true only when gender and age are both set.
                            if (viewModel.gender.intValue == 0) {
                                showToast("请选择您的性别")
                                return@clickable
                            }
                            if (viewModel.age.intValue == 0) {
                                showToast("请选择您的年龄段")
                                return@clickable
                            }
                            onAction?.invoke(true)
                        }
                        .background(
                            Brush.horizontalGradient(
                                colors = listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))
                            ),
                            RoundedCornerShape(25.dp)
                        )
                        .wrapContentSize(),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = "跳过",
                    modifier = Modifier.fillMaxWidth()
                        .wrapContentWidth()
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            enabled = nextAlpha == 1.0f
                        ) {
                            // false distinguishes skipping from completing, even if choices were
                            // already made.
                            onAction?.invoke(false)
                        },
                    color = Color.White,
                    fontSize = 17.sp
                )
                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }

}
