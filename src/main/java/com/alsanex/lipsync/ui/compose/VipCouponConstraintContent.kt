/*
 * Draws a VIP coupon card inside a caller's ConstraintLayout: a full-width background image, a
 * centred column with the headline, the condition line and the amount, and a bottom label placed
 * against the image. The class gets a live ConstraintLayoutScope and rebuilds its references and
 * constraints on each call to Content. Each composition resets the scope, recreates the
 * references, then compares the scope's helper hash with the one taken before the reset and
 * reports any change through the callback. The Suppress annotation turns off the two named
 * visibility checks for the whole file.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.alsanex.lipsync.R

/**
 * The caller supplies the state, the scope and the callback and calls Content from inside the
 * layout's content lambda; coupon is the whole-number amount shown on the card.
 */
class VipCouponConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val coupon: Int
) {
    @Composable
    fun Content() {
        // Writes the shared tracker state on every composition of Content, so whatever reads
        // contentTracker sees that this content ran again.
        contentTracker.value = Unit

        // The hash has to be read before reset, or it could not be compared with the value after
        // the constraints are rebuilt.
        val helpersHashCode = scope.helpersHashCode
        // Clears the references and constraints left from the last composition, so a recomposition
        // starts from an empty scope instead of piling up duplicates.
        scope.reset()
        with(scope) {
            // References are handed out by position, so swapping these names would change which
            // element each constraint applies to.
            val (bg, priceAnchor, holdAnchor) = createRefs()
            // This image holds the priceAnchor reference, and both of the other elements are
            // placed relative to it; FillWidth scales its height to the full width.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(priceAnchor) {
                        centerHorizontallyTo(parent)
                        centerVerticallyTo(parent)
                    },
                painter = painterResource(id = R.mipmap.bg_vip_coupon),
                contentDescription = "year-discount-bg",
                contentScale = ContentScale.FillWidth,
            )
            // The column is centred horizontally on the parent and vertically on the image, so the
            // text stack sits over the middle of the image.
            Column(
                modifier = Modifier
                    .constrainAs(bg) {
                        centerHorizontallyTo(parent)
                        centerVerticallyTo(priceAnchor)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier
                        .heightIn(min = 35.dp)
                        .wrapContentHeight(),
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = Color(0xff6d2200))) {
                            append("恭喜获得")
                        }
                        withStyle(SpanStyle(color = Color(0xffff0000))) {
                            append("1张")
                        }
                        withStyle(SpanStyle(color = Color(0xff6d2200))) {
                            append("抵用券")
                        }
                    },
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .heightIn(min = 21.dp)
                        .wrapContentHeight(),
                    text = "仅限新人，可抵扣年费VIP",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color(0xffff0000),
                )

                // With the fixed 80dp height and CenterVertically, the amount and the label line
                // up on one middle line.
                Row(
                    modifier = Modifier
                        .padding(
                            top = 14.dp,
                        )
                        .height(80.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        Text(
                            modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
                            text = "￥",
                            fontWeight = FontWeight.Bold,
                            fontSize = 24.sp,
                            color = Color(0xfffffade)
                        )
                        // coupon is printed as is: 30 gives "30", and a negative amount keeps its
                        // minus sign.
                        Text(
                            modifier = Modifier
                                .heightIn(min = 57.5.dp)
                                .wrapContentHeight(),
                            text = coupon.toString(),
                            fontSize = 50.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xfffffade),
                        )
                    }
                    Spacer(modifier = Modifier.width(28.dp))
                    Text(
                        modifier = Modifier
                            .heightIn(min = 33.5.dp)
                            .wrapContentHeight(),
                        text = "抵用券",
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(0xfffffade)
                    )
                }
            }
            // With start and end both linked and no bias set, the text is centred between image
            // start plus 9dp and image end minus 32dp, so its centre sits (9 − 32) / 2 = 11.5dp
            // left of the image centre, 8dp above the image's bottom.
            Text(
                modifier = Modifier.constrainAs(holdAnchor) {
                    start.linkTo(priceAnchor.start, margin = 9.dp)
                    end.linkTo(priceAnchor.end, margin = 32.dp)
                    bottom.linkTo(priceAnchor.bottom, margin = 8.dp)
                },
                text = "立即收下",
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xff6d2200)
            )
        }

        // The callback runs only when the helper hash differs from the earlier snapshot, and
        // SideEffect delays it until this composition has been applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
