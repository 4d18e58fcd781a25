/*
 * Draws a top app bar in two overloads, each pushed below the status bar and holding an optional
 * back button on the left. The first takes any composable title and centers it over the whole bar.
 * The second builds the title and a tappable right-side icon and/or text from plain parameters.
 * Both read the status bar height from SystemBarInsets on every composition and add it as top
 * padding, so the bar's total height is that inset plus the given height.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alsanex.lipsync.R
import app.player.support.SystemBarInsets

@Composable
fun TitleToolbar(
    title: @Composable () -> Unit,                   // 自定义标题内容
    height: Dp = 45.dp,                              // 工具栏高度
    backgroundColor: Color = Color.White,            // 背景颜色
    onBack: (() -> Unit)? = null                     // 返回按钮点击事件
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The dimension is treated as pixels and converted to dp with the current density. Background
    // comes before the padding, so the bar color also fills the area behind the status bar, while
    // height applies inside it: 45dp plus a 24dp inset gives a 69dp bar.
    val statusBarHeight = SystemBarInsets.getSystemDimension(context, "status_bar_height")

    // title() comes after the Row inside a Center-aligned Box, so it is centered on the full width
    // and drawn over the back button row rather than beside it.
    Box(
        Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(top = with(density) { statusBarHeight.toDp() })
            .height(height),
        contentAlignment = Alignment.Center
    ) {
        // 返回按钮行
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 返回按钮
            if (onBack != null) {
                // The button is a square as tall as the bar, giving the 20dp icon a wide touch
                // target; without onBack a 15dp spacer keeps a left margin instead.
                IconButton(
                    onClick = { onBack() },
                    modifier = Modifier.size(height)
                ) {
                    // 显示返回图标，可以根据需求调整大小
                    Image(
                        painter = painterResource(R.mipmap.ic_white_back),
                        contentDescription = "Back",
                        modifier = Modifier.size(20.dp)
                    )
                }
            } else {
                Spacer(Modifier.width(15.dp))
            }
        }

        //  自定义标题内容
        title()
    }
}
/**
 * Unlike the first overload, modifier is not applied to the bar itself; it reaches only the
 * right-hand text, and the Int sizes are read as sp.
 */
@Composable
fun TitleToolbar(
    modifier: Modifier = Modifier,
    // ---------- 文字 ----------
    title: String? = null,
    titleInCenter: Boolean = false,
    titleColor: Color = Color(0xFF222222),
    titleSize: Int = 17,

    right: String? = null,
    rightColor: Color = Color.White,
    rightSize: Int = 16,
    rightIcon: Int? = null,

    height: Dp = 40.dp,
    backgroundColor: Color = Color.White,

    onBack: (() -> Unit)? = null,
    backIcon: Int = R.mipmap.ic_white_back,
    onRight: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val statusBarHeight = SystemBarInsets.getSystemDimension(context, "status_bar_height")

    // Children align TopStart, so the Row sits at the top; only the centered title overrides this
    // with its own align.
    Box(
        Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(top = with(density) { statusBarHeight.toDp() })
            .height(height),
        contentAlignment = Alignment.TopStart
    ) {
        // ---------- 左 ----------
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            if (onBack != null) {
                IconButton(onClick = { onBack() }, modifier = Modifier.size(height)) {
                    Image(
                        painter = painterResource(backIcon),
                        contentDescription = "Back",
                        modifier = Modifier.size(20.dp)
                    )
                }
            } else {
                Spacer(Modifier.width(15.dp))
            }
            // -------- Title --------
            if (!titleInCenter && title != null) {
                // Shown inline after the back button or spacer only when titleInCenter is false;
                // otherwise it is skipped here and drawn later.
                Text(
                    text = title,
                    color = titleColor,
                    fontSize = titleSize.sp,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
            // The weighted spacer takes the leftover width, pushing the right group to the end of
            // the bar.
            Spacer(Modifier.weight(1f))
            // Remembered so the same source survives recomposition; it is passed with a null
            // indication, so tapping the right group shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // ---------- 右 ----------
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(interactionSource, null) { onRight?.invoke() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // ---------- Right Icon ----------
                if (rightIcon != null) {
                    // The icon button handles its own taps and also calls onRight, so the icon and
                    // the text both lead to onRight; with onRight null, taps do nothing.
                    IconButton(
                        onClick = { onRight?.invoke() },
                        modifier = Modifier.size(height)
                    ) {
                        // The drawable keeps its intrinsic size inside the height-sized button,
                        // unlike the fixed 20dp back icon.
                        Image(
                            painter = painterResource(rightIcon),
                            contentDescription = "right",
                            contentScale = ContentScale.None // 图标按原始尺寸显示
                        )
                    }
                }
                // ---------- Right Text ----------
                if (right != null) {
                    Text(
                        text = right,
                        modifier = modifier,
                        color = rightColor,
                        fontSize = rightSize.sp
                    )
                }
            }
            // Leaves a 5dp gap between the right group and the bar's end edge.
            Spacer(Modifier.width(5.dp))
        }
        // -------- Title In Center --------
        if (titleInCenter && title != null) {
            // Drawn after the Row, so it lies on top of both side groups and is centered on the
            // full bar width, not on the space between them.
            Text(
                text = title,
                color = titleColor,
                fontSize = titleSize.sp,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
