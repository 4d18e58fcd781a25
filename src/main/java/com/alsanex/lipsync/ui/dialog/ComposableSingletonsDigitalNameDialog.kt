/*
 * Holds three reusable composable text lambdas for a name-entry dialog: a muted 14sp hint, a green
 * cancel label and a white confirm label. The two labels are both 17sp semibold, and their
 * RowScope receiver fits Row-based slots such as button content.
 */
package com.alsanex.lipsync.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ComposableSingletonsDigitalNameDialog {

    private val ColorSelectedGreen = Color(0xFF5DF9E3)

    private val ColorTextMuted = Color(0xFF999999)

    @JvmField
    var lambda1: @Composable () -> Unit = @Composable {
        Text(
            text = "请输入数字人的名字",
            fontSize = 14.sp,
            color = ColorTextMuted
        )
    }

    @JvmField
    var lambda2: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "取消",
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            color = ColorSelectedGreen,
        )
    }

    @JvmField
    var lambda3: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "确认",
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White,
        )
    }
}
