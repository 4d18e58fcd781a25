/*
 * Draws a coupon card inside a ConstraintLayoutScope: a full-width background image, a centered
 * text column 320dp below the image's top, and a button label 40dp above its bottom. Each call
 * first writes contentTracker, a state read by VipCouponMeasurePolicy before it measures, and
 * records the composition source. It then resets the scope so the three references are created
 * anew. After composition a side effect fills start and end with the scope if either is empty. The
 * suppression lets the file use library members that are not public.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.alsanex.lipsync.R

import kotlinx.coroutines.channels.Channel

/**
 * Holds the states and scope shared with the measuring side. coupon is the amount shown and is
 * printed exactly as given, so 30 shows as 30 and a negative value keeps its minus sign.
 */
internal class VipCouponContent(
    private val contentTracker: MutableState<kotlin.Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<*>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val coupon: Int,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = kotlin.Unit
        // Only an Unknown source is replaced, so a value already set elsewhere stays as it is
        // across recompositions.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears earlier references before createRefs, so the references handed out below start
        // over on each recomposition.
        scope.reset()
        // Destructured in order: the first becomes the text column, the second becomes the
        // background that the other two anchor to, and the third becomes the button label.
        val ref = scope.createRefs()
        val title = ref.component1()
        val bg = ref.component2()
        val btn = ref.component3()
        Image(
            painterResource(R.mipmap.bg_vip_coupon),
            "year-discount-bg",
            modifier = with(scope) {
                // Links to the parent's start and end and uses fillToConstraints to span its full
                // width; FillWidth then scales the image so its height follows its aspect ratio at
                // that width.
                Modifier.fillMaxWidth().constrainAs(bg) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
            },
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = with(scope) {
                Modifier.constrainAs(title) {
                    // Offsets the column 320dp below the background's top so the text falls inside
                    // the artwork. Start and end link to bg, so the column centers over the image
                    // rather than over the parent.
                    top.linkTo(bg.top, 320.dp)
                    start.linkTo(bg.start)
                    end.linkTo(bg.end)
                    height = Dimension.fillToConstraints
                }
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.heightIn(min = 35.dp).wrapContentHeight(),
                text = buildAnnotatedString {
                    // Three spans: the first and last share one brown color, and the middle count
                    // is in red.
                    withStyle(SpanStyle(Color(0xFF6D2200))) {
                        append("恭喜获得")
                    }
                    withStyle(SpanStyle(Color(0xFFFF0000))) {
                        append("1张")
                    }
                    withStyle(SpanStyle(Color(0xFF6D2200))) {
                        append("抵用券")
                    }
                },
                fontSize = 23.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                modifier = Modifier.padding(top = 2.dp).heightIn(min = 21.dp).wrapContentHeight(),
                text = "仅限新人，可抵扣年费VIP",
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xFFFF0000)
            )
            Row(
                modifier = Modifier.padding(top = 14.dp).height(80.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Bottom alignment, together with the 8dp bottom padding on the currency sign,
                // keeps the 24sp sign near the foot of the 50sp amount instead of centered beside
                // it.
                Row(
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = "￥",
                        modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFFFFDDE)
                    )
                    Text(
                        text = coupon.toString(),
                        fontSize = 50.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFFFFDDE),
                        modifier = Modifier.heightIn(min = 57.5.dp).wrapContentHeight()
                    )
                }
                // A fixed 28dp gap separates the amount from the label, whatever the amount's
                // width.
                Spacer(
                    modifier = Modifier.width(28.dp)
                )
                Text(
                    modifier = Modifier.heightIn(min = 33.5.dp).wrapContentHeight(),
                    text = "抵用券",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color(0xFFFFFDDE)
                )
            }
        }
        Text(
            modifier = with(scope) {
                Modifier.constrainAs(btn) {
                    // Sits 40dp above the background's bottom edge and centers across the parent's
                    // width.
                    bottom.linkTo(bg.bottom, 40.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            },
            text = "立即收下",
            color = Color(0xFF6D2200),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // Keyed on scope and channel, so a new lambda is built only when one of them changes;
        // otherwise SideEffect receives the same instance.
        val updateStates = remember(scope, channel) {
            {
                // Both states start out with the current layout scope
                if (start.value == null || end.value == null) {
                    // If either value is null, both are overwritten. Once both hold a value, later
                    // passes leave them untouched.
                    start.value = scope
                    end.value = scope
                }
            }
        }
        // Runs after every successful composition, so the states are filled only once this content
        // has actually composed.
        SideEffect(updateStates)
    }
}
