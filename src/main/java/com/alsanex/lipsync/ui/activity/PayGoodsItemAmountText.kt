/*
 * Renders an item count as large text in a fixed colour and the given font. It takes an
 * AnimatedContentScope so it can serve as the content of an animated transition.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PayGoodsItemAmountText(private val font: FontFamily) {
    @Composable
    fun invoke(scope: AnimatedContentScope, count: Int) {
        Text(
            text = count.toString(),
            modifier = Modifier
                .heightIn(min = 41.dp)
                .wrapContentHeight(),
            color = Color(0xFF5DF9E3),
            fontSize = 35.sp,
            fontFamily = font
        )
    }
}
