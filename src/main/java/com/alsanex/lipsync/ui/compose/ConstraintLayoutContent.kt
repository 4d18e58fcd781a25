/*
 * Draws a discount price card inside an inline ConstraintLayout scope: a background image, a
 * title, a price label and a row of digits whose middle part slides when it changes. Each
 * composition first marks the content tracker and records the composition source. It then resets
 * the scope and declares the refs and constraints again. After composition it snapshots the
 * scope's container into a RawConstraintSet. The first snapshot fills both the start and end
 * slots, and later snapshots are sent through the channel. The suppression allows access to
 * ConstraintLayout internals such as containerObject.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.alsanex.lipsync.R
import kotlinx.coroutines.channels.Channel

@Suppress("FunctionName")
@Composable
private fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    ones: Int,
    hundredsTens: MutableIntState
) {

    // Writing this state invalidates any measure policy that reads the same object, as
    // ConstraintMeasurePolicy does, so recomposed content leads to a new measure pass.
    contentTracker.value = Unit
    // The source is set only while it is still Unknown, so a source recorded earlier is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    with(scope) {
        // Clearing the scope's state from the previous pass comes before createRefs, so refs and
        // constraints are declared fresh each composition.
        reset()
        val (title, bg, priceLabel, price) = createRefs()

        val bgPainter = painterResource(R.mipmap.bg_vip_discount)

        Image(
            painter = bgPainter,
            contentDescription = "year-discount-bg",
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(bg) {
                    top.linkTo(parent.top)
                    // The explicit receiver is needed because the function's start parameter
                    // shadows the constrain scope's start anchor; top has no such clash.
                    this.start.linkTo(parent.start)
                },
            contentScale = ContentScale.FillWidth
        )

        Text(
            text = "限时特惠",
            modifier = Modifier
                .constrainAs(title, remember(bg) { TitleConstraints(bg) })
                .height(38.dp)
                .wrapContentHeight(),
            color = Color.White,
            fontSize = 24.sp,
        )


        Text(
            text = "专享价",
            modifier = Modifier
                .constrainAs(priceLabel, remember(bg) { PriceConstraints(bg) }),
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold
        )



        // The row is fixed at 126dp, and wrapContentWidth lets its content take its own width
        // inside that space. clipToBounds hides digits while they slide past the row's edges.
        Row(
            modifier = Modifier
                .constrainAs(price, remember(bg) { BadgeConstraints(bg) })
                .width(126.dp)
                .wrapContentWidth()
                .clipToBounds(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The bottom padding raises the currency sign above the bottom line that the larger
            // digits align to.
            Text(
                text = "￥",
                modifier = Modifier.padding(bottom = 5.dp),
                color = Color(0xFFFF0000),
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
            )

            // Only the hundreds-and-tens value is animated; the ones digit simply recomposes with
            // its new text.
            AnimatedContent(
                targetState = hundredsTens.intValue,
                transitionSpec = HundredsContentTransform,
                label = "hundreds-anim",
                content = { hundreds ->
                    Text(
                        text = "$hundreds",
                        color = Color(0xFFFF0000),
                        fontSize = 50.sp,
                        lineHeight = 50.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            )

            Text(
                text = "$ones",
                color = Color(0xFFFF0000),
                fontSize = 42.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The first constraint set fills both slots; later ones are published through the channel.
        SideEffect {
            with(scope) {
                // Cloning keeps the published set from changing when the scope's container is
                // reset and rebuilt on a later pass.
                val set = RawConstraintSet(containerObject.clone())
                // If either slot is empty, both are given the same snapshot, so start and end
                // begin identical.
                if (start.value == null || end.value == null) {
                    start.value = set
                    end.value = start.value
                } else {
                    // trySend does not suspend, which fits because SideEffect runs outside a
                    // coroutine.
                    channel.trySend(set)
                }
            }
        }
    }
}
