/*
 * Shows a bottom sheet that asks the user to accept a membership agreement before continuing, with
 * an inline link that opens the agreement page in a web view. VipProtocolDialog draws the sheet
 * only while the caller's isDialogOpen flag is true, so the caller owns that flag and must clear
 * it in onDismiss. The agree button calls onAgree and then onDismiss at once. The decline button
 * first animates the sheet closed and then calls onDismiss.
 */
package com.alsanex.lipsync.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.support.rounded
import com.alsanex.lipsync.utils.WebViewUtil
import kotlinx.coroutines.launch

/**
 * Only the bracketed title in the sentence reacts to taps, and it forwards to onVipProtocol; the
 * text before it is plain.
 */
@Composable
fun AgreementText(
    onVipProtocol: () -> Unit,
) {
    val annotatedString = buildAnnotatedString {
        append("请阅读并同意")
        // Everything appended between pushLink and pop gets the link annotation, its colors and
        // the tap listener.
        pushLink(
            LinkAnnotation.Clickable(
                tag = "member",
                styles = TextLinkStyles(
                    SpanStyle(color = Color(0xFF5DF9E3)),
                    pressedStyle = SpanStyle(color = Color(0xFF5DF9E3).copy(alpha = 0.5f))
                ),
                linkInteractionListener = { onVipProtocol.invoke()}
            )
        )
        append("《会员服务协议》")
        // Closing the link here keeps any text appended later from becoming clickable.
        pop()
    }
    
    Text(
        text = annotatedString,
        color = Color(0xFFCCCCCC),
        fontSize = 15.sp,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VipProtocolDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onAgree: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded removes the half-open stop, and confirmValueChange accepts a change
    // only when the target is Hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = {
            // 只允许切换到隐藏状态
            it == SheetValue.Hidden
        }
    )
    // When the flag turns false, the sheet leaves composition immediately, whether or not a hide
    // animation has run.
    if (isDialogOpen) {
        // A scrim tap or back press calls onDismiss straight away, with no hide animation run here
        // first.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            scrimColor = Color.Black.copy(alpha = 0.5f),
            dragHandle = null
        ) {
            // The sheet's container is transparent, so this Column's background supplies the whole
            // visible panel color.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF152129))
                    .padding(top = 20.dp), // 增加顶部内边距
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "请同意以下协议",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The context is read from LocalContext during composition, and the page opens
                // with the given title.
                AgreementText(onVipProtocol = {
                    WebViewUtil.startWebView(context,"http://agreements.example/talk/html/vipAgreement.html","会员服务协议")
                })
                Spacer(modifier = Modifier.height(25.dp))

                // The modifiers apply in order: padding insets the 45dp full-width pill, clickable
                // covers that pill, the gradient is drawn behind it, and wrapContentSize centers
                // the label inside it.
                Text(
                    text = "同意并继续",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .rounded(25f)
                        .clickable { onAgree.invoke();onDismiss.invoke() }
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFF5DF9E3), // #5DF9E3
                                    Color(0xFF383AFE)  // #383AFE
                                )
                            ),
                            shape = RoundedCornerShape(25.dp)
                        )
                        .wrapContentSize(),
                )

                // Declining does not call onAgree, so the caller sees only a dismissal.
                Text(
                    text = "不同意",
                    color = Color(0xFF666666), // #666666
                    fontSize = 15.sp,
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 15.dp)
                        .clickable {
                            // The coroutine runs in the composition's scope, so it is cancelled if
                            // this content leaves composition before the hide finishes.
                            scope.launch {
                                // hide() suspends until the slide-down animation ends, so
                                // onDismiss runs only after the sheet has closed.
                                sheetState.hide()
                                onDismiss.invoke()
                            }
                        }
                )
            }
        }
    }
}
