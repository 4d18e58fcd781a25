/*
 * Builds a discount banner inside a caller-supplied ConstraintLayoutScope. A background image is
 * pinned to the parent's top-end, and two labels and a price row are constrained to the
 * background's edges. Each composition resets the scope, creates four fresh references and
 * declares every constraint again. The helpers hash is read before the reset and compared after
 * the last child is placed, and the callback is scheduled only when it changed. The two leading
 * price digits come from observable state and animate when they change. The last digit is a fixed
 * constructor value, so changing it needs a new instance.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.alsanex.lipsync.R

/**
 * Used as a composable lambda value: calling it emits the four constrained children into the given
 * scope. The ones value is shown without animation, and hundredsTens is read inside the price row.
 */
class VipDiscountViewConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val ones: Int,
    private val hundredsTens: MutableIntState,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written at the start of every composition, before the scope is reset or read.
        contentTracker.value = Unit
        // Must be captured before reset, because the comparison at the end of invoke needs the
        // value from before this pass's constraints were declared.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's references and constraints so the createRefs call below
        // starts from an empty scope.
        scope.reset()
        val (limitedOffer, discountBg, specialPrice, priceBox) = scope.createRefs()

        @Composable
        fun discountBg() {
            Image(
                painterResource(R.mipmap.bg_vip_discount),
                contentDescription = "year-discount-bg",
                modifier = with(scope) {
                    Modifier
                        .fillMaxWidth()
                        .constrainAs(discountBg, discountBgConstraint)
                },
                contentScale = ContentScale.FillWidth
            )
        }

        discountBg()

        @Composable
        fun limitedOffer() {
            // Cached per background reference; the lambda is rebuilt only if createRefs hands back
            // a different discountBg object.
            val limitedOfferConstraint = remember(discountBg) {
                limitedOfferConstraint(discountBg)
            }
            Text(
                "限时特惠",
                modifier = with(scope) {
                    // The fixed 38dp height combined with wrapContentHeight lets the text keep its
                    // own height and sit vertically centred inside the 38dp slot.
                    Modifier
                        .constrainAs(limitedOffer, limitedOfferConstraint)
                        .height(38.dp)
                        .wrapContentHeight()
                },
                color = Color.White,
                fontSize = 24.sp
            )
        }

        limitedOffer()

        @Composable
        fun specialPrice() {
            val specialPriceConstraint = remember(discountBg) {
                specialPriceConstraint(discountBg)
            }
            Text(
                "专享价",
                modifier = with(scope) {
                    Modifier
                        .constrainAs(specialPrice, specialPriceConstraint)
                },
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        specialPrice()

        @Composable
        fun priceBox() {
            val priceBoxConstraint = remember(discountBg) {
                priceBoxConstraint(discountBg)
            }
            Row(
                modifier = with(scope) {
                    // The row is always 126dp wide, and wrapContentWidth centres narrower content
                    // within it. clipToBounds stops digits that are sliding in or out from drawing
                    // outside the box during the transition.
                    Modifier
                        .constrainAs(priceBox, priceBoxConstraint)
                        .width(126.dp)
                        .wrapContentWidth()
                        .clipToBounds()
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom
            ) {
                // Bottom padding lifts the smaller 24sp symbol beside the 42sp digits, since the
                // row aligns children to the bottom.
                Text(
                    "￥",
                    modifier = Modifier.padding(bottom = 5.dp),
                    color = Color(0xFFFF0000),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold
                )

                // Only this part animates. The value is zero-padded to two digits, so 5 shows "05"
                // and 123 shows "123". With hundredsTens 5 and ones 8, the row reads ￥ 05 8.
                AnimatedContent(
                    targetState = hundredsTens.value,
                    transitionSpec = hundredsTransitionSpec,
                    label = "hundreds-anim",
                ) { targetHundreds ->
                    Text(
                        String.format("%02d", targetHundreds),
                        color = Color(0xFFFF0000),
                        fontSize = 42.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // Plain text, so a new ones value appears immediately with no transition.
                Text(
                    "$ones",
                    color = Color(0xFFFF0000),
                    fontSize = 42.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        priceBox()
        // SideEffect runs the callback only after this composition is applied, so it is skipped
        // when the hash is unchanged.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

    /**
     * The background is fillMaxWidth, so linking its end to the parent end with zero margin places
     * it flush at the parent's top edge.
     */
    private val discountBgConstraint: ConstrainScope.() -> Unit =
        {
            top.linkTo(parent.top)
            end.linkTo(parent.end, margin = 0.dp)
        }

    /**
     * Places the label 20dp in from the background's start and 12dp below its top.
     */
    private fun limitedOfferConstraint(
        discountBg: ConstrainedLayoutReference
    ): ConstrainScope.() -> Unit =
        {
            start.linkTo(discountBg.start, margin = 20.dp)
            top.linkTo(discountBg.top, margin = 12.dp)
        }

    /**
     * Mirrors the label above, but anchored 12dp above the background's bottom.
     */
    private fun specialPriceConstraint(
        discountBg: ConstrainedLayoutReference
    ): ConstrainScope.() -> Unit =
        {
            start.linkTo(discountBg.start, margin = 20.dp)
            bottom.linkTo(discountBg.bottom, margin = 12.dp)
        }

    /**
     * Both vertical edges are linked, so the row is centred between the background's top plus 8dp
     * and its bottom minus 8dp, and its end is flush with the background.
     */
    private fun priceBoxConstraint(
        discountBg: ConstrainedLayoutReference
    ): ConstrainScope.() -> Unit =
        {
            end.linkTo(discountBg.end, margin = 0.dp)
            top.linkTo(discountBg.top, margin = 8.dp)
            bottom.linkTo(discountBg.bottom, margin = 8.dp)
        }

    /**
     * The same transform is used whether the number goes up or down. The new value slides up from
     * below on a bouncy spring and fades in over 512ms after a 90ms delay. The old value slides up
     * and out on the same spring while fading out in 64ms.
     */
    private val hundredsTransitionSpec: AnimatedContentTransitionScope<Int>.() -> ContentTransform =
        {
            val s: FiniteAnimationSpec<IntOffset> = spring(
                dampingRatio = Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessMediumLow,
            )
            fadeIn(animationSpec = tween(512, delayMillis = 90)) + slideIntoContainer(
                towards = SlideDirection.Up,
                animationSpec = s,
            ) togetherWith
                    fadeOut(animationSpec = tween(64)) + slideOutOfContainer(
                towards = SlideDirection.Up,
                animationSpec = s,
            )
        }

}
