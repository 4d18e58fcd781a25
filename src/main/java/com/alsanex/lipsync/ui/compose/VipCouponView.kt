/*
 * Shows a full-screen dimmed overlay with a coupon card. The card scales in, holds for about two
 * seconds, then grows slightly while sliding toward a given point, after which the overlay fades
 * and the caller is told to dismiss it. One LaunchedEffect drives three Animatable values (scale,
 * x and y translation), which the card reads through graphicsLayer, so the motion changes only how
 * the card is drawn and not its layout. Inside the card, a ConstraintLayout stacks artwork, glow
 * circles, texts and a countdown, and most of them are placed relative to the time banner image.
 * The countdown runs its own ten-minute timer, separate from the fly-out sequence.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.alsanex.lipsync.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Takes the number of unlocks shown in the title, a target point that the card flies toward, and a
 * callback invoked once the flight ends; the sequence runs once each time this enters composition.
 */
@Composable
fun VipCouponView(
    coupon: Int,
    offset: Offset,
    onDismiss: () -> Unit
) {
    // Drives AnimatedVisibility; it is set to false only at the end of the launched sequence,
    // which starts the 800ms fade-out.
    var visible by remember { mutableStateOf(true) }

    // The window size is in pixels, the same unit the translations use and the unit this code
    // treats offset as.
    val containerSize = LocalWindowInfo.current.containerSize
    val screenCenterX = containerSize.width / 2f
    val screenCenterY = containerSize.height / 2f

    // Scale starts at 0, so the card cannot be seen until the entry animation grows it;
    // graphicsLayer scales around the layer's center by default.
    val scaleAnim = remember { Animatable(0f) }
    val offsetXAnim = remember { Animatable(0f) }
    val offsetYAnim = remember { Animatable(0f) }

    // Keyed on Unit, so it starts once and uses the offset captured at that point; later changes
    // to offset do not restart or retarget the fly-out. Child launches run alongside the parent
    // body, so each delay in the body counts from when the body reached it, not from the end of
    // the animations.
    LaunchedEffect(Unit) {
        // 放大进入
        launch {
            // Entry takes 1000ms, so with the 3000ms delay below, the card stays at full size for
            // about 2000ms before leaving.
            scaleAnim.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 1000,
                    easing = FastOutSlowInEasing
                )
            )
        }
        // 3000ms 后开始飞出动画
        delay(3000)

        // 放大退出
        launch {
            // Runs in parallel with the 600ms translation, so the card reaches 1.2 at 300ms and
            // stays enlarged for the rest of the flight.
            scaleAnim.animateTo(
                targetValue = 1.2f,
                animationSpec = tween(durationMillis = 300, easing = LinearEasing)
            )
        }

        // This is the translation that moves the card's center from the window center to offset,
        // given that the overlay is centered in the window. For example, a 1080×2400 window and an
        // offset of (900, 200) give dx = 360 and dy = −1000.
        val dx = offset.x - screenCenterX
        val dy = offset.y - screenCenterY

        launch {
            // X and Y run as separate launches with the same 600ms tween and default easing, so
            // they stay in step and the card travels in a straight line.
            offsetXAnim.animateTo(
                targetValue = dx,
                animationSpec = tween(durationMillis = 600)
            )
        }
        launch {
            offsetYAnim.animateTo(
                targetValue = dy,
                animationSpec = tween(durationMillis = 600)
            )
        }
        // Waits out the flight, which ends roughly when both translations do because they started
        // together. onDismiss is called right after visible is cleared, while the fade-out has
        // only just begun.
        delay(600)
        visible = false
        onDismiss()
    }

    // Wraps the whole overlay, so the scrim and the card fade out together once visible turns
    // false.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(100)),
        exit = fadeOut(animationSpec = tween(800)),
    ) {
        // Fills the available space with a 60% black scrim and centers the card in it.
        Box(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f))
                .clickable(
                    enabled = false,
                    onClick = {}
                )
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // At 280dp wide, the aspect ratio gives a height of about 357dp (280 / 0.784). The
            // graphicsLayer transforms do not change the layout size, so the card's constraints
            // stay fixed while it scales and moves.
            ConstraintLayout(
                modifier = Modifier
                    .width(280.dp)
                    .aspectRatio(0.78431374f)
                    .graphicsLayer(
                        scaleX = scaleAnim.value,
                        scaleY = scaleAnim.value,
                        translationX = offsetXAnim.value,
                        translationY = offsetYAnim.value
                    )
            ) {
                // Children paint in the order they are composed below, not the order of these
                // refs. Later siblings therefore draw over earlier ones, and constraints can point
                // at refs whose composables come further down.
                val (
                    couponBottomBottom,
                    couponTitleText,
                    mainBody,
                    unlockWords,
                    TimeBottom,
                    PrimeImage,
                    UnlockImage,
                    ExpireTime,
                    GiftIcon,
                    couponCaptionText
                ) = createRefs()
                // Background artwork. It is composed first so everything else paints over it, and
                // it is linked to all four parent edges so it is centered in the card.
                Image(
                    modifier = Modifier
                        .width(280.dp)
                        .height(207.dp)
                        .graphicsLayer {
                            scaleX = 280.dp.toPx() / 280.dp.toPx()     // 占位，无意义
                        }
                        .constrainAs(mainBody) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints     // 👈 让它自己缩放
                            // With the width filling the constraints, the "1" ratio makes the
                            // height equal to the resolved width.
                            height = Dimension.ratio("1")
                        },
                    painter = painterResource(R.drawable.coupon_view),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
                // Yellow radial glow in a 300dp circle, which is wider than the 280dp card itself.
                Box(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .size(300.dp)
                        .background(
                            Brush.radialGradient(
                                colors = listOf(
                                    Color(0xFFFFD45D).copy(alpha = 0.5f),
                                    Color(0xFFFFD45D).copy(alpha = 0.1f),
                                    Color.Transparent
                                )
                            ),
                            shape = CircleShape
                        )
                        .constrainAs(PrimeImage) {
                            // The negative margins pull the glow's top 48dp above the banner's
                            // bottom and its start 80dp before the banner's start, so it overlaps
                            // the banner.
                            top.linkTo(TimeBottom.bottom,margin = (-48).dp)
                            start.linkTo(TimeBottom.start,margin = (-80).dp)
                            end.linkTo(parent.end)
                        }
                )
                // Purple glow, composed after the yellow one so it paints above it. It sits 24dp
                // below the yellow glow's top, and its end follows the gift icon, which is itself
                // placed from the yellow glow.
                Box(
                    modifier = Modifier
                        .size(300.dp)
                        .background(
                            Brush.radialGradient(
                                colors = listOf(
                                    Color(0xFF4D2990).copy(alpha = 0.5f),
                                    Color(0xFF4D2990).copy(alpha = 0.3f),
                                    Color.Transparent
                                )
                            ),
                            shape = CircleShape
                        )
                        .constrainAs(UnlockImage) {
                            top.linkTo(PrimeImage.top,margin = 24.dp)
                            start.linkTo(PrimeImage.start)
                            end.linkTo(GiftIcon.end)
                        }
                )
                // Bottom row of three images, pinned to the card's bottom and centered
                // horizontally; its top is the anchor for the caption text further down.
                Row(
                    modifier = Modifier
                        .padding(bottom = 12.dp, start = 22.dp)
                        .constrainAs(couponBottomBottom){
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        },
                    verticalAlignment = Alignment.Bottom
                ) {
                    // VIP部分
                    Image(
                        modifier = Modifier
                            .height(20.dp)
                            .width(92.dp),
                        painter = painterResource(R.drawable.vip_prime),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )

                    // Exclusive Content部分
                    Image(
                        modifier = Modifier
                            .height(20.dp)
                            .width(156.dp),
                        painter = painterResource(R.drawable.vip_prime_text),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    Image(
                        modifier = Modifier
                            .height(20.dp)
                            .width(92.dp),
                        painter = painterResource(R.drawable.jj_vip),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                }

                // Linked to all four sides of the banner image, so the timer text is centered
                // inside the banner.
                CouponCountdownText(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .constrainAs(ExpireTime){
                            start.linkTo(TimeBottom.start)
                            end.linkTo(TimeBottom.end)
                            top.linkTo(TimeBottom.top)
                            bottom.linkTo(TimeBottom.bottom)
                        }
                )
                // Placed 16dp below and 22dp right of the yellow glow's top-start corner, so it
                // moves whenever that glow moves.
                Image(
                    modifier = Modifier
                        .height(128.dp)
                        .width(124.dp)
                        .constrainAs(GiftIcon){
                            top.linkTo(PrimeImage.top,margin = 16.dp)
                            start.linkTo(PrimeImage.start,margin = 22.dp)
                        },
                    painter = painterResource(R.drawable.gift_icon),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
                // The coupon count is inserted directly into the title. The title starts 12dp from
                // the card's left edge and ends at the banner's end.
                Text(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .constrainAs(couponTitleText) {
                            top.linkTo(parent.top, margin = 48.dp)
                            start.linkTo(parent.start, margin = 12.dp)
                            end.linkTo(TimeBottom.end)
                        },
                    text = "${coupon} UNLOCKS     USE BEFORE",
                    color = Color.White,
                    fontWeight = FontWeight.Black,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Start
                )
                // Spans from the banner's start to the card's end, so it is centered horizontally
                // within that span, with the same 48dp top margin as the title.
                Image(
                    modifier = Modifier
                        .height(70.dp)
                        .width(120.dp)
                        .constrainAs(unlockWords){
                            top.linkTo(parent.top, margin = 48.dp)
                            start.linkTo(TimeBottom.start)
                            end.linkTo(parent.end)
                        },
                    painter = painterResource(R.drawable.icon_unlock_words),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
                // Banner that many siblings anchor to. Its constraints give a width of 280 − 12 −
                // 12 = 256dp, and the 288:40 ratio sets its height from that width.
                Image(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .graphicsLayer {
                            scaleX = 280.dp.toPx() / 280.dp.toPx()     // 占位，无意义
                        }
                        .constrainAs(TimeBottom) {
                            top.linkTo(parent.top, margin = 24.dp)
                            start.linkTo(parent.start,margin = 12.dp)
                            end.linkTo(parent.end, margin = 12.dp)
                            width = Dimension.fillToConstraints
                            height = Dimension.ratio("288:40")
                        },
                    painter = painterResource(R.drawable.time_bottom),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
                // Its bottom is linked to the bottom row's top, so the caption sits just above
                // that row, and the 12dp bottom padding keeps a gap between them.
                Text(
                    modifier = Modifier
                        .padding(bottom = 12.dp, start = 22.dp)
                        .constrainAs(couponCaptionText){
                            end.linkTo(parent.end)
                            start.linkTo(parent.start)
                            bottom.linkTo(couponBottomBottom.top)
                        },
                    text = "EXCLUSIVE CONTENT UNLOCK",
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start
                )

            }
        }
    }
}

// Counts the offer's ten minutes down once a second, shown as mm:ss.
@Composable
private fun CouponCountdownText(modifier: Modifier = Modifier) {
    // Seconds left, starting at 600. Because it is remembered, it restarts from 600 whenever this
    // composable enters composition again.
    var remaining by remember { mutableIntStateOf(10 * 60) }
    LaunchedEffect(Unit) {
        // Decrements once per second and stops at 0, so the text never goes negative and the
        // effect ends after about 600 seconds.
        while (remaining > 0) {
            delay(1000)
            remaining--
        }
    }
    // Shows whole minutes and leftover seconds, zero-padded: 599 shows "09:59", 65 shows "01:05"
    // and 0 shows "00:00".
    Text(
        modifier = modifier,
        text = String.format(Locale.getDefault(), "%02d:%02d", remaining / 60, remaining % 60),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp
    )
}
