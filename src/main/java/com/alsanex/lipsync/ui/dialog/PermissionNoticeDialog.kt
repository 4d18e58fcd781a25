/*
 * Shows a modal notice with a title, a message and cancel/confirm buttons, drawn only while the
 * caller's flag is true. The composable holds no state of its own. Each button and the back press
 * only call the caller's lambdas, so the caller must set isDialogShow to false in those callbacks
 * to close the dialog.
 */
package com.alsanex.lipsync.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.player.support.rounded

@Composable
fun PermissionNoticeDialog(//指示权限的弹窗
    isDialogShow: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    text: String = "需要获取相机权限（拍摄）进行图片、视频上传操作请确保照片已获得本人授权同意",
) {
    // When the flag turns false, the Dialog leaves composition and closes; nothing here changes
    // the flag.
    if (isDialogShow) {
        // A back press or other dismiss request goes to onCancel, so it behaves like the cancel
        // button. Clicks outside are ignored, and turning off the platform default width lets the
        // Box below span the full window width.
        Dialog(
            onDismissRequest = { onCancel() },
            properties = DialogProperties(
                dismissOnClickOutside = false, usePlatformDefaultWidth = false
            )
        ) {
            // The full-size Box with 30dp side padding sets the card's maximum width. On a
            // 360dp-wide window that leaves 300dp, and the card is centred inside it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 30.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The card takes its width from its widest child. The fillMaxWidth row of buttons
                // stretches it to the full 300dp, leaving 270dp inside the 15dp padding.
                Column(//弹窗全内容
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(Color(0xFF152129), RoundedCornerShape(15.dp))
                        .padding(horizontal = 15.dp, vertical = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(//标题
                        "提示",
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The caller-supplied message is justified with a 24sp line height, so long
                    // text wraps within the card's inner width.
                    Text(//具体内容
                        text = text,
                        color = Color.White,
                        fontSize = 14.sp,
                        style = TextStyle(
                            textAlign = TextAlign.Justify, lineHeight = 24.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    // Both buttons take weight 1f, so each gets half of the width left after the
                    // 10dp spacer. With a 270dp row that is (270 − 10) / 2 = 130dp each.
                    Row(//取消、确认
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Modifier order matters here. clickable and border come before
                        // wrapContentSize, so the whole 130dp × 40dp cell responds to taps and
                        // shows the outline, while the label is centred inside it.
                        Text(
                            "取消",
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .rounded(20f)
                                .clickable { onCancel() }
                                .border(1.dp, Color(0xFF5DF9E3), RoundedCornerShape(20.dp))
                                .wrapContentSize(),
                            color = Color(0xFF5DF9E3),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        // The gradient background is likewise applied before wrapContentSize, so
                        // it fills the whole cell behind the centred label, and a tap anywhere in
                        // the cell calls onConfirm.
                        Text(
                            "确认",
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .rounded(20f)
                                .clickable { onConfirm() }
                                .background(
                                    Brush.horizontalGradient(listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))),
                                    RoundedCornerShape(20.dp)
                                )
                                .wrapContentSize(),
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }

                }
            }
        }
    }
}
