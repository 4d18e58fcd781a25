package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alsanex.lipsync.ui.compose.ArrowBubbleView
import com.alsanex.lipsync.ui.compose.CircularCheckbox
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.compose.TypewriterText

import shared.RobotCompositionSpec

import kotlinx.coroutines.delay

/**
 * The direction page moves through viewModel.thirdStage. Stage 0 is hidden and 1 types the
 * question. Stage 2 fades in the options, 3 fades in the buttons, and 4 means the buttons are
 * ready.
 */
class OnboardActivity : BaseActivity() {

    //region LipSyncDirectionPage
    @Composable
    fun LipSyncDirectionPage(
        isVisible: Boolean, // 当前页面是否可见
        onAction: ((flag: Boolean) -> Unit)? = null,
    ) {
        // 问题
        val questions = listOf(
            "直播带货",
            "情感类",
            "知识类",
            "资讯类",
            "其他"
        )

        // There is one Animatable per option, and each starts fully transparent. They are
        // remembered, so recomposition keeps their progress.
        val optionAlphas = remember {
            // The list size follows questions, so adding a question adds its own fade slot.
            List(questions.size) { Animatable(0f) }
        }
        // The fade finishing sets stage 4. The finished value passed in is ignored. The buttons
        // below stay disabled until this alpha is exactly 1.
        val nextAlpha by animateFloatAsState(
            targetValue = if (viewModel.thirdStage.intValue >= 3)
                1f else 0f,
            animationSpec = tween(
                durationMillis = 200,
            ),
            label = "next",
            finishedListener = { _ ->
                viewModel.thirdStage.intValue = 4
            }
        )

        // Images for the composition are loaded from the "robot/images" asset folder.
        val composition by rememberLottieComposition(
            RobotCompositionSpec(),
            "robot/images"
        )

        // 加载动画，无限循环
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = Int.MAX_VALUE
        )

        // This only moves the page from stage 0. When the page becomes visible again at a later
        // stage, the sequence is not replayed.
        LaunchedEffect(isVisible) {
            // 页面可见时进入第一阶段
            if (isVisible && viewModel.thirdStage.intValue == 0) {
                // Stage 1 starts the typewriter on the question.
                viewModel.thirdStage.intValue = 1
            }
        }

        // 第二阶段：逐个显示选项
        LaunchedEffect(viewModel.thirdStage.intValue) {
            // The effect restarts on every stage change but only animates at stage 2. Setting
            // stage 3 below relaunches it, and it returns here.
            if (viewModel.thirdStage.intValue != 2) {
                return@LaunchedEffect
            }

            // 遍历透明度
            optionAlphas.forEachIndexed { i, it ->
                // 延时
                delay(i.toLong())
                // animateTo suspends until it finishes, so the options fade in one after another.
                // There are five 100 ms fades plus delays of 0+1+2+3+4 ms. The last option starts
                // at about 410 ms and the whole run ends near 510 ms.
                it.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 100,
                        easing = LinearEasing
                    )
                )
            }

            // 阶段改变
            viewModel.thirdStage.intValue = 3


        }

        // 屏幕
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Back reports false through onAction. Continue and Skip report true.
            TitleToolbar(
                title = {
                    Text(
                        text = buildAnnotatedString {

                            // The current step is drawn in white.
                            withStyle(
                                style = SpanStyle(
                                    color = Color.White
                                )
                            ) {
                                // The step number is fixed for this page. Only the total comes
                                // from viewModel.
                                append("3")
                            }

                            // The total is drawn in grey after a slash.
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF999999)
                                )
                            ) {
                                // For example, with totalSteps 5 the title reads "3/5".
                                append("/${viewModel.totalSteps}")
                            }

                        },
                        fontSize = 20.sp,
                    )
                },
                backgroundColor = Color(0xFF161719),
                onBack = {
                    // 返回上一页
                    onAction?.invoke(false)
                },
            )

            // This spacing separates the toolbar from the robot row.
            Spacer(modifier = Modifier.height(25.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The robot animation loops effectively forever, using Int.MAX_VALUE iterations.
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier
                        .size(55.dp)
                )

                // This is the gap between the robot and the bubble.
                Spacer(modifier = Modifier.width(10.dp))

                // The bubble is given no content.
                ArrowBubbleView {
                }
            }

            // weight(1f) gives this column all height left between the header and the bottom
            // buttons, and the question and options are centred inside it.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // 定制数字人/制作口播视频的方向是？

                TypewriterText(
                    text = "定制数字人/制作口播视频的方向是？",
                    modifier = Modifier.padding(horizontal = 40.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                    visible = viewModel.thirdStage.intValue >= 1,
                    charDelay = 100L,
                    playing = viewModel.thirdStage.intValue == 1,
                ) {
                    // The stage is checked before advancing, so a completion callback at stage 2
                    // or later never moves it backwards.
                    if (viewModel.thirdStage.intValue == 1) {
                        viewModel.thirdStage.intValue = 2
                    }
                }

                // Each option adds its own 15 dp above this gap, so the first option sits 25 dp
                // below the question.
                Spacer(modifier = Modifier.height(10.dp))

                // 列表
                questions.forEach {
                    // Every option, including the first, gets 15 dp above it.
                    Spacer(modifier = Modifier.height(15.dp))

                    // Past stage 2 the alpha is forced to 1, so the options stay fully shown even
                    // though the Animatables were not driven. indexOf works because every question
                    // string is unique.
                    val realAlpha = if (viewModel.thirdStage.intValue > 2) 1f else optionAlphas[questions.indexOf(it)].value

                    // 内容是否为选中
                    val isContentSelect = viewModel.direction.value.contains(it)

                    // 背景模型 边框
                    var bgModifier = if (isContentSelect) Modifier.border(
                        width = 1.dp,
                        color = Color(0xFF5DF9E3),
                        shape = RoundedCornerShape(25.dp)
                    ).background(
                        brush =
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF5DF9E3)
                                        .copy(alpha = 0.2f),
                                    Color(0xFF383AFE)
                                        .copy(alpha = 0.2f)
                                )
                            ),
                        shape = RoundedCornerShape(25.dp)
                    ) else Modifier.background(
                        color = Color.White.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(25.dp)
                    )


                    // 选项
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .alpha(realAlpha)
                            .padding(horizontal = 20.dp)
                            .height(50.dp)
                            .then(bgModifier)
                            .clip(RoundedCornerShape(25.dp))
                            .clickable {
                                // 选中事件
                                viewModel.selectDirection(it)

                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        // This leaves a 30 dp inset from the left edge of the pill.
                        Spacer(modifier = Modifier.width(30.dp))

                        // The option label is also the value stored in viewModel.direction.
                        Text(
                            text = it,
                            color = Color.White,
                            fontSize = 18.sp,
                        )

                        // The weighted spacer pushes the checkbox to the right end of the option
                        // row.
                        Spacer(modifier = Modifier.weight(1f))

                        // 如果选中
                        CircularCheckbox(checked = viewModel.direction.value.contains(it))

                        // This keeps the checkbox 20 dp from the pill's right edge.
                        Spacer(modifier = Modifier.width(20.dp))

                    }
                }
            }

            // 底部
            Column(
                modifier = Modifier.alpha(nextAlpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // 继续按钮
                Text(
                    text = "继续",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = 15.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(25.dp))
                        .clickable(
                            interactionSource = remember {
                                // The interaction source is remembered so pressed state survives
                                // recomposition. The ripple is clipped to the pill by the clip
                                // placed before clickable.
                                MutableInteractionSource()
                            },
                            indication = ripple(
                                color = Color.Black
                            ),
                            enabled = nextAlpha == 1f,
                        ) {
                            // 未选择时提示
                            if (viewModel.direction.value.isEmpty()) {
                                // An empty selection shows this toast and does not advance.
                                showToast("请选择问题答案")
                                // Returning here keeps onAction from firing without a direction.
                                return@clickable
                            }

                            // 可以跳转
                            onAction?.invoke(true)

                        }
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF5DF9E3),
                                    Color(0xFF383AFE)
                                )
                            ),
                            shape = RoundedCornerShape(25.dp)
                        )
                        .wrapContentSize(),
                )

                // This spacing separates Continue from Skip.
                Spacer(modifier = Modifier.height(15.dp))

                // 跳过按钮
                Text(
                    text = "跳过",
                    color = Color.White,
                    fontSize = 17.sp,
                    modifier = Modifier.fillMaxWidth().wrapContentWidth()
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            enabled = nextAlpha == 1f
                        ) {
                            // Skip calls the same forward callback as Continue, but it does not
                            // require a selection.
                            onAction?.invoke(true)
                        }
                )

                // This is the bottom margin under Skip.
                Spacer(modifier = Modifier.height(25.dp))


            }

        }


    }
    //endregion
}
