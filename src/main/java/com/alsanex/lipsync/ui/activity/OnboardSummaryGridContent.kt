/*
 * Renders a list of strings as lazy grid items, each a row with an icon followed by the text, both
 * in the same color. Each row fades in through its own Animatable alpha, which the caller owns and
 * drives; this class only reads their current values. Once the view model's fiveStage counter
 * passes 1, every row is drawn fully opaque whatever the animation state.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alsanex.lipsync.R

/**
 * alphas must hold at least as many entries as list, because row i reads alphas[i] while fiveStage
 * is 1 or below; a shorter list throws there.
 */
private class OnboardSummaryGridContent(
    val list: List<String>,
    val activity: OnboardActivity,
    val alphas: List<Animatable<Float, AnimationVector1D>>,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(grid: LazyGridScope) {
        // Reading fiveStage.intValue and alphas[index].value inside item content makes each row
        // recompose as they change.
        grid.itemsIndexed(list) { index, s ->
            Row(
                modifier = Modifier.alpha(
                    if (activity.viewModel.fiveStage.intValue > 1)
                        1f
                    else
                        alphas[index].value),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.mipmap.ic_guide_good_notice),
                    contentDescription = "can do",
                    modifier = Modifier.size(18.dp),
                    tint = Color(0xFF5DF9E3)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = s,
                    color = Color(0xFF5DF9E3),
                    fontSize = 15.sp
                )
            }
        }
    }
}
