/*
 * Shows a full-screen dimmed overlay with a price card that pops in, rolls its amount from one
 * price to another, fades out on its own and then calls back to the caller. One coroutine, started
 * on entry, drives the sequence by setting animation targets at fixed delays. The layout only
 * reads the resulting scale, alpha and price each frame. The card's alpha reaches zero first; then
 * clearing the visibility flag fades out the scrim.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.alsanex.lipsync.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
fun VipNewerView(
    oldPrice: Float,      // 初始售价
    newPrice: Float,      // 实际售价
    onDismiss: () -> Unit
) {
    // Starts true so the overlay shows from the first frame. It turns false only at the end of the
    // timed sequence, which starts the exit fade below.
    var visible by remember { mutableStateOf(true) }

    // 动画控制
    val scale = remember { Animatable(0f) }      // 初始 scale = 0
    // Card opacity is kept apart from the visibility flag so the card can vanish before the dark
    // background starts its own exit.
    val alpha = remember { Animatable(1f) }

    // 动画的目标值
    var targetPrice by remember { mutableFloatStateOf(oldPrice) }

    // 金额文字的数字滚动动画
    val price by animateFloatAsState(
        targetValue = targetPrice,
        animationSpec = tween(
            durationMillis = 2000,
            easing = FastOutSlowInEasing
        ),
        label = "priceAnim"
    )

    // 启动动画流程
    LaunchedEffect(Unit) {
        // Timeline from entry: the card scales from 200 to 1200 ms, and the price moves from 1400
        // to 3400 ms. The card fades from 3800 to 4600 ms, and at 4600 ms the overlay is hidden
        // and the callback fires. launch does not suspend, so each delay counts from when the
        // previous step started. Keyed on Unit, the sequence runs once per entry into composition,
        // so a later newPrice does not restart it.
        delay(200) // 1️⃣ 延迟 200ms
        // 2️⃣ Scale 从 0 -> 1 (1000ms，带拉伸效果)
        launch {
            scale.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 1000,
                    easing = FastOutSlowInEasing
                )
            )
        }
        // 3️⃣ 等待 scale 动画完成 + 200ms
        delay(1200)
        // 4️⃣ 金额文字从 old -> new，2000ms，带减速效果
        targetPrice = newPrice
        // 5️⃣ 等待金额动画完成 +400ms 后开始消失
        delay(2400)
        // 6️⃣ alpha 淡出消失，800ms
        launch {
            alpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 800,
                )
            )
        }

        // Matches the 800 ms fade, so the card is fully transparent before the scrim's exit
        // begins.
        delay(800)
        visible = false
        // Called as the exit fade starts, not after it ends.
        onDismiss()
    }

    // 金额格式化
    val formattedPrice = String.format(Locale.getDefault(), "%.1f", price)

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(100)),
        exit = fadeOut(animationSpec = tween(800))
    ) {
        Box(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f)) // 60% 黑色遮罩
                .clickable(enabled = false) { }
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // 243 dp wide at ratio 0.75 gives a 324 dp tall card. graphicsLayer scales around the
            // centre at draw time only, so the layout stays fixed while the card grows.
            Column(
                modifier = Modifier
                    .width(243.dp)
                    .aspectRatio(0.75f)
                    // 动画作用在 Column 上，保证背景图（子节点）一起缩放
                    .graphicsLayer(
                        scaleX = scale.value,
                        scaleY = scale.value,
                        alpha = alpha.value
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ConstraintLayout {
                    // The ref named price hides the animated Float inside this block. The amount
                    // text uses formattedPrice, which is computed outside, so it is unaffected.
                    var (title, bg, priceTv, price) = createRefs()
                    // With no constraints the image sits at the top-start, and FillWidth makes its
                    // height follow the image's proportions. The other texts are pinned to its
                    // edges.
                    Image(
                        painter = painterResource(id = R.mipmap.bg_newer_vip),
                        contentDescription = "newer-vip-bg",
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(bg){},
                        contentScale = ContentScale.FillWidth
                    )
                    // A fixed 38 dp height followed by wrapContentHeight centres the text
                    // vertically in that band.
                    Text(
                        text = "限时特惠",
                        modifier = Modifier
                            .constrainAs(title) {
                                top.linkTo(bg.top)
                                start.linkTo(bg.start)
                                end.linkTo(bg.end)
                            }
                            .height(38.dp)
                            .wrapContentHeight(),
                        color = Color.White,
                        fontSize = 24.sp
                    )
                    Text(
                        text = "专享价",
                        modifier = Modifier
                            .constrainAs(priceTv) {
                                bottom.linkTo(bg.bottom, 16.dp)
                                start.linkTo(bg.start, 24.dp)
                            },
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // The row gets a 126 dp slot measured from the image's right edge.
                    // wrapContentWidth lets it take its content width, centred in that slot, and
                    // clipToBounds keeps the digits drawing inside it.
                    Row(
                        modifier = Modifier
                            .constrainAs(price) {
                                bottom.linkTo(bg.bottom, 8.dp)
                                end.linkTo(bg.end, 5.dp)
                            }
                            .width(126.dp)
                            .wrapContentWidth()
                            .clipToBounds(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(
                            text = "￥",
                            modifier = Modifier
                                .padding(bottom = 5.dp),
                            color = Color(0xFFFF0000),
                            fontSize = 24.sp,
                            fontWeight = FontWeight.SemiBold
                        )

                        // Shows one decimal in the device locale, so an in-between value of 19.96
                        // reads 20.0, and some locales print 20,0.
                        Text(
                            text = formattedPrice,
                            color = Color(0xFFFF0000),
                            fontSize = 42.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                // It sits inside the Column, so it scales and fades with the card.
                Text(
                    text = "【特价活动10分钟后结束】",
                    modifier = Modifier
                        .padding(top = 20.dp),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }
}
