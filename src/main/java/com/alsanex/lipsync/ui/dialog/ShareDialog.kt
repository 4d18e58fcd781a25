/*
 * Shows a share bottom sheet with four share targets and a cancel row, shown only while the
 * caller's flag is set and a ShareInfo is present. Icons and labels come from two parallel lists,
 * and each entry's position is passed on as its type. The sheet state accepts only the hidden
 * state. Every exit ends in onDismiss, and the caller is expected to clear the open flag there.
 */
package com.alsanex.lipsync.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.ShareInfo
import com.alsanex.lipsync.ui.compose.ShareItemView
import kotlinx.coroutines.launch

//分享对话框
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareDialog(
    isDialogOpen: Boolean,
    shareEntity: ShareInfo?,
    onDismiss: () -> Unit
) {
    // Kept parallel to shareTextList: an entry's index picks its label and becomes its type (0 to
    // 3). Adding an icon without a matching label throws IndexOutOfBoundsException in the loop
    // below.
    val shareIconList = listOf(R.mipmap.ic_share_wechat, R.mipmap.ic_share_moments, R.mipmap.ic_share_qq, R.mipmap.ic_share_link)
    // Labels in the same order as the icons above; reordering only one list mismatches labels,
    // icons and types.
    val shareTextList = listOf("微信好友", "朋友圈", "QQ", "复制链接")
    // 创建协程
    val coroutineScope = rememberCoroutineScope()
    // 底部面板状态，只接受切换到隐藏
    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it == SheetValue.Hidden }
    )
    // Renders nothing while closed or without a share entity. Inside, shareEntity is smart-cast to
    // non-null, so ShareItemView always receives a ShareInfo.
    if (isDialogOpen&&shareEntity!=null) {
        //顶部圆角
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            sheetState = modalSheetState,
            shape = RoundedCornerShape(
                topStart = 15.dp,
                topEnd = 15.dp
            ),
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            scrimColor = Color.Black.copy(alpha = 0.5f),
        ) {
            // The sheet's container colour is transparent, so this Column supplies the visible
            // light-grey background.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF5F5F5))
                    .padding(top = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Groups the "Share to" header and the row of targets, kept apart from the cancel
                // row.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Header row with dividers on either side of the title.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both dividers take weight 1f and so split the leftover width equally,
                        // which keeps the title centred. The 20dp padding comes after the weight,
                        // so it insets the line inside its share.
                        HorizontalDivider(
                            modifier = Modifier
                                .weight(1f)
                                .padding(20.dp),
                            thickness = 0.5.dp,
                            color = Color(0xFFE6E6E6)
                        )
                        //分享到
                        Text(
                            text = "分享到",
                            color = Color(0xFF999999),
                            fontSize = 15.sp,
                        )
                        // Mirrors the left divider; changing only one side moves the title off
                        // centre.
                        HorizontalDivider(
                            modifier = Modifier
                                .weight(1f)
                                .padding(20.dp),
                            thickness = 0.5.dp,
                            color = Color(0xFFE6E6E6)
                        )
                    }
                    // Each item below takes weight 1f, so the four targets share the width left
                    // after 15dp on each side equally, e.g. 360dp wide gives 82.5dp each.
                    Row(
                        modifier = Modifier
                            .padding(top = 15.dp)
                            .padding(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Here onClick only calls onDismiss; the sheet is not hidden first.
                        shareIconList.forEachIndexed { index, drawableResId ->
                            //分享
                            ShareItemView(
                                modifier = Modifier.weight(1f),
                                text = shareTextList[index],
                                icon = drawableResId,
                                type = index,
                                entity = shareEntity,
                                onClick = { onDismiss() }
                            )
                        }
                    }
                }
                // Gap that separates the cancel row from the share targets.
                Spacer(modifier = Modifier.height(10.dp))
                //取消
                Text(
                    text = "取消",
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth()
                        .clickable {
                            // hide() suspends while the sheet animates, so it must run in a
                            // coroutine. This scope is tied to the composition.
                            coroutineScope.launch {
                                modalSheetState.hide()
                                // Called only after hide() returns, so the sheet slides out before
                                // the caller clears isDialogOpen and removes it.
                                onDismiss()
                            }
                        }
                        .wrapContentSize(),
                    color = Color.Black,
                    fontSize = 17.sp, // 使用 sp
                )
            }
        }
    }
}
