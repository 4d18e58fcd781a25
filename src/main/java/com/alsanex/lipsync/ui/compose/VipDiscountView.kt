/*
 * Shows a full-screen dimmed popup with a price card that grows from nothing, counts its price
 * digits from oldPrice toward newPrice, then after about three seconds shrinks and slides toward
 * `offset` before hiding and calling onDismiss. One LaunchedEffect drives the whole sequence. It
 * starts the grow and count coroutines together, waits 3000 ms, starts the shrink and the two
 * translations, waits 600 ms, then clears `visible`. The Animatables and the two digit ints are
 * read during composition, in graphicsLayer and in the image choices, so each step of the
 * animation or count redraws the card.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.alsanex.lipsync.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * oldPrice and newPrice are whole numbers whose digits are drawn as images. `offset` is a point in
 * window pixels that the card's center travels toward as it shrinks.
 */
@Composable
fun VipDiscountView(oldPrice: Int, newPrice: Int, offset: Offset,onDismiss: () -> Unit) {
    // Starts true and is set false only once, at the end of the effect, which triggers the 800 ms
    // fade-out.
    var visible by remember { mutableStateOf(true) }
    // 弹窗中心位置
    val windowInfo = LocalWindowInfo.current
    // containerSize is in pixels, so cx and cy are pixel coordinates of the window center; for a
    // 1080x2340 window they are 540 and 1170.
    val containerSize = windowInfo.containerSize
    val cx = containerSize.width * 0.5f
    val cy = containerSize.height * 0.5f

    // 动画变量
    val scale = remember { Animatable(0f) } // 中心放大
    // Translations start at 0 so the card first appears centered, and they are only animated after
    // the 3000 ms wait.
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }

    // Integer division drops the last digit, so 128 gives 12; only its last digit is drawn, by
    // imgDigitThird.
    var hundredsTens by remember { mutableIntStateOf(oldPrice / 10) }

    // The ones digit of oldPrice, switched to newPrice's once the count ends. A negative price
    // gives a negative remainder, which falls to the zero image below.
    var ones by remember { mutableIntStateOf(oldPrice % 10) }

    // Keyed on Unit, so it runs once when first composed. The block keeps the oldPrice, newPrice,
    // offset, cx and cy from that first composition even if later recompositions pass new values.
    LaunchedEffect(Unit) {
        // Uses Animatable's default spring, so the grow has no fixed duration.
        launch {
            scale.animateTo(1f)
        }
        launch {
            // 十位以上的数字从旧价格逐步变到新价格
            val target = newPrice / 10
            var current = oldPrice / 10
            // Steps one unit every 50 ms toward the target. For oldPrice 128 and newPrice 68, the
            // count goes 12 to 6 in six steps over 300 ms. A gap of 100 steps would take 5000 ms,
            // which is longer than the 3600 ms before `visible` is cleared.
            while (current != target) {
                delay(50)
                current += if (target > current) 1 else -1
                hundredsTens = current
            }
            // The ones digit changes only after the count reaches its target, or immediately if
            // oldPrice / 10 already equals newPrice / 10.
            ones = newPrice % 10
        }

        // This wait runs in the parent coroutine while the launched grow and count continue beside
        // it.
        delay(3000) // 弹窗展示 3 秒
        launch {
            scale.animateTo(0f)
        }
        // The translation is the offset minus the window center. With offset (1000, 200) and
        // center (540, 1170), the card moves 460 px right and 970 px up.
        val targetX = offset.x - cx
        val targetY = offset.y - cy
        launch {
            offsetX.animateTo(targetX)
        }
        launch {
            offsetY.animateTo(targetY)
        }
        // A fixed wait rather than a join, so dismissal does not wait for the springs to settle.
        delay(600)
        visible = false
        onDismiss()
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(100)), // 快速出现
        exit = fadeOut(animationSpec = tween(800))  // 缓慢消失
    ){
        // The dark translucent layer covers the whole box, and the card is centered on it.
        Box(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f))
                .clickable(enabled = false) {  }
                .fillMaxSize()
            , contentAlignment = Alignment.Center
        ) {
            // A 243 dp width at aspect ratio 0.58413464 gives a height of about 416 dp.
            // graphicsLayer scales around the center and translates only the drawing, so layout is
            // unchanged while the card animates.
            Column(
                modifier = Modifier
                    .width(243.dp)
                    .aspectRatio(0.58413464f)
                    .graphicsLayer(
                        scaleX = scale.value,
                        scaleY = scale.value,
                        translationX = offsetX.value,
                        translationY = offsetY.value
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                (ConstraintLayout {
                    // Children are drawn in declaration order, so later images paint over earlier
                    // ones where they overlap.
                    val ( imgBg, imgPriceBg, imgTrill, imgLogo,imgOldDigit,imgNewDigit, imgOldDigitCopy, imgDigitFirst, imgDigitSecond, imgDigitThird, imgOnes)  = createRefs()
                    // The background art fills the width after a 5 dp inset from the top-left.
                    Image(
                        modifier = Modifier.constrainAs(imgBg) {
                            top.linkTo(parent.top, margin = 5.dp)
                            start.linkTo(parent.start, margin = 5.dp)
                            end.linkTo(parent.end)
                        }.fillMaxWidth(),
                        painter = painterResource(R.drawable.mk_sdk_vip_discount_bj),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    // Acts as the anchor for the price tag and the three 70 dp digit images, which
                    // are all positioned from its edges.
                    Image(
                        modifier = Modifier.constrainAs(imgOldDigit) {
                            top.linkTo(parent.top, margin = 75.dp)
                            end.linkTo(parent.end, margin = 115.dp)
                        }.height(100.dp),
                        painter = painterResource(R.drawable.mk_sdk_vip_old_digit),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    // Positioned from imgOldDigit's baseline and end with a fixed 70x50 dp size.
                    Image(
                        modifier = Modifier.constrainAs(imgNewDigit) {
                            baseline.linkTo(imgOldDigit.baseline, margin = 10.dp)
                            end.linkTo(imgOldDigit.end)
                        }.height(50.dp).width(70.dp),
                        painter = painterResource(R.drawable.p_tag_price_points_m),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    // The bottom row is built from this image: imgLogo and imgPriceBg both align
                    // to its baseline.
                    Image(
                        modifier =  Modifier.constrainAs(imgTrill) {
                            bottom.linkTo(parent.bottom, margin = 10.dp)
                            start.linkTo(parent.start, margin = 30.dp)
                        }.width(100.dp),
                        painter = painterResource(R.drawable.mk_sdk_vip_discount_trill),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    Image(
                        modifier = Modifier.constrainAs(imgLogo) {
                            baseline.linkTo(imgTrill.baseline, margin = 10.dp)
                            start.linkTo(imgTrill.end, margin = 8.dp)
                        }.width(100.dp),
                        painter = painterResource(R.drawable.ic_logo),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    Image(
                        modifier = Modifier.constrainAs(imgPriceBg) {
                            baseline.linkTo(imgTrill.baseline, margin = 8.dp)
                            end.linkTo(parent.end, margin = 40.dp)
                        }.height(65.dp),
                        painter = painterResource(R.drawable.mk_sdk_vip_discount_price_bj),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    // Uses the same constraints and drawable as imgOldDigit, so it lands in the
                    // same spot but is drawn after imgNewDigit and sits above it.
                    Image(
                        modifier = Modifier.constrainAs(imgOldDigitCopy) {
                            top.linkTo(parent.top, margin = 75.dp)
                            end.linkTo(parent.end, margin = 115.dp)
                        }.height(100.dp),
                        painter = painterResource(R.drawable.mk_sdk_vip_old_digit),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    // imgDigitFirst and imgDigitSecond always draw the zero image, and their
                    // drawables do not depend on either price. They sit 50 dp and 24 dp in from
                    // imgOldDigit's end.
                    Image(
                        modifier = Modifier.constrainAs(imgDigitFirst) {
                            bottom.linkTo(imgOldDigit.bottom, margin = 2.dp)
                            end.linkTo(imgOldDigit.end, margin = 50.dp)
                        }.height(70.dp),
                        painter = painterResource(R.drawable.mk_sdk_vip_num_zero),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    Image(
                        modifier = Modifier.constrainAs(imgDigitSecond) {
                            bottom.linkTo(imgOldDigit.bottom, margin = 2.dp)
                            end.linkTo(imgOldDigit.end, margin = 24.dp)
                        }.height(70.dp),
                        painter = painterResource(R.drawable.mk_sdk_vip_num_zero),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    // The only digit that follows the count: it sits 5 dp in from imgOldDigit's
                    // end and 2 dp above its bottom.
                    Image(
                        modifier = Modifier.constrainAs(imgDigitThird) {
                            bottom.linkTo(imgOldDigit.bottom, margin = 2.dp)
                            end.linkTo(imgOldDigit.end, margin = 5.dp)
                        }.height(70.dp),
                        painter = painterResource(id = when (hundredsTens % 10) {
                            1 -> R.drawable.mk_sdk_vip_num_one
                            2 -> R.drawable.mk_sdk_vip_num_two
                            3 -> R.drawable.mk_sdk_vip_num_three
                            4 -> R.drawable.mk_sdk_vip_num_four
                            5 -> R.drawable.mk_sdk_vip_num_five
                            6 -> R.drawable.mk_sdk_vip_num_six
                            7 -> R.drawable.mk_sdk_vip_num_seven
                            8 -> R.drawable.mk_sdk_vip_num_eight
                            9 -> R.drawable.mk_sdk_vip_num_nine
                            else -> R.drawable.mk_sdk_vip_num_zero
                        }),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                    // Placed from the parent's top and end rather than from imgOldDigit, at a
                    // small fixed 17 dp square.
                    Image(
                        modifier = Modifier.constrainAs(imgOnes) {
                            baseline.linkTo(parent.top, margin = 160.dp)
                            end.linkTo(parent.end, margin = 80.dp)
                        }.height(17.dp).width(17.dp),
                        painter = painterResource(id = when (ones) {
                            1 -> R.drawable.mk_sdk_vip_num_one
                            2 -> R.drawable.mk_sdk_vip_num_two
                            3 -> R.drawable.mk_sdk_vip_num_three
                            4 -> R.drawable.mk_sdk_vip_num_four
                            5 -> R.drawable.mk_sdk_vip_num_five
                            6 -> R.drawable.mk_sdk_vip_num_six
                            7 -> R.drawable.mk_sdk_vip_num_seven
                            8 -> R.drawable.mk_sdk_vip_num_eight
                            9 -> R.drawable.mk_sdk_vip_num_nine
                            else -> R.drawable.mk_sdk_vip_num_zero
                        }),
                        contentDescription = null,
                        contentScale = ContentScale.Fit
                    )
                })
                // A fixed notice under the card art; it scales and slides with the Column because
                // it is inside the graphicsLayer.
                Text(
                    modifier = Modifier.padding(top = 20.dp),
                    text = "【特价活动10分钟后结束】",
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }
}
