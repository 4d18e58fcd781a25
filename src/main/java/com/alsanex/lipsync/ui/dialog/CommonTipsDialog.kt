/*
 * Shows a modal confirmation dialog only while the caller's flag is true: a white rounded card
 * centred in a full-window box, holding a title, body text, an optional outlined cancel button and
 * a filled confirm button. An empty title or empty content drops that text, and an empty content
 * leaves a small spacer in its place. Back-press requests and the close icon call onDismiss when
 * it is supplied and onCancel otherwise, and clicking outside does not dismiss. No callback hides
 * the dialog by itself, so the caller must set isDialogShow to false.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.alsanex.lipsync.R

/**
 * Passing null for cancelButtonText gives a single confirm button. Any non-null value, even an
 * empty string, adds a cancel button. An empty title or content skips that text block.
 */
@Composable
fun CommonTipsDialog(
    isDialogShow: Boolean,
    title: String = "",
    content: String = "",
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    showClose: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    confirmButtonText: String = "确认",
    cancelButtonText: String? = null
) {
    // When the flag is false nothing is composed, so the Dialog leaves composition and its window
    // closes.
    if (isDialogShow) {
        // The Dialog does not use the platform default width, so the Box below fills the window
        // and its 30dp side padding sets the card width.
        Dialog(
            onDismissRequest = onDismiss ?: onCancel,
            properties = DialogProperties(
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 30.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The header box and the button row both fill the maximum width, so the card spans
                // the window minus 30dp on each side. It is only as tall as its content, and
                // align(Center) overrides the parent's TopStart alignment.
                Column(
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .background(color = Color.White, shape = RoundedCornerShape(15.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Stacks the close icon over the title column. The icon sits at TopEnd and
                    // does not push the title down.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                        // Close icon stays in the layout but is hidden and inactive unless showClose is set
                        Icon(
                            painter = painterResource(R.mipmap.ic_dialog_close),
                            contentDescription = "close",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(10.dp)
                                .alpha(alpha = if (showClose) 1.0f else 0.0f)
                                .size(18.dp)
                                .clip(shape = CircleShape)
                                .clickable(
                                    interactionSource = null,
                                    indication = null,
                                    enabled = showClose,
                                    onClick = onDismiss ?: onCancel
                                ),
                            tint = Color(color = 0xFF999999)
                        )

                        // With a title this column is 20 + 24 + 10 = 54dp tall, which exceeds the
                        // icon's 38dp. Without a title it is just the 20dp padding, so the icon
                        // sets the header height.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            if (title.isNotEmpty()) {
                                // The text is held in a fixed 24dp slot and centred vertically by
                                // wrapContentHeight, so a title that wraps to more lines does not
                                // grow the header.
                                Text(
                                    text = title,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(24.dp)
                                        .wrapContentHeight()
                                        .align(alignment = Alignment.CenterHorizontally),
                                    color = Color(color = 0xFF222222),
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center
                                )

                                Spacer(modifier = Modifier.height(height = 10.dp))
                            }
                        }
                    }

                    // The body uses the same 15dp side padding as the button row, so the text
                    // lines up with the button edges.
                    if (content.isNotEmpty()) {
                        Text(
                            text = content,
                            modifier = Modifier
                                .align(alignment = Alignment.CenterHorizontally)
                                .padding(horizontal = 15.dp),
                            color = Color(color = 0xFF555555),
                            fontSize = 14.sp,
                            style = TextStyle(
                                textAlign = TextAlign.Justify,
                                lineHeight = 24.sp
                            )
                        )
                    } else {
                        // The 5dp spacer keeps some gap between the header and the buttons when
                        // there is no body text.
                        Spacer(modifier = Modifier.height(height = 5.dp))
                    }

                    Spacer(modifier = Modifier.height(height = 20.dp))

                    // The row is a fixed 40dp tall, and both buttons fill that height. Each button
                    // has weight 1, so with a cancel button each takes half of the row after the
                    // 10dp spacer. Without one, the confirm button spans the full row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .padding(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (cancelButtonText != null) {
                            // The cancel button is outlined with a 1dp border and a 20dp corner
                            // radius. Its button shape uses the same radius, so the press ripple
                            // stays inside the border.
                            TextButton(
                                onClick = onCancel,
                                modifier = Modifier
                                    .weight(weight = 1.0f)
                                    .border(
                                        width = 1.dp,
                                        color = Color(color = 0xFF2B363E),
                                        shape = RoundedCornerShape(20.dp)
                                    )
                                    .fillMaxHeight(),
                                shape = RoundedCornerShape(20.dp)
                            ) {
                                Text(
                                    text = cancelButtonText,
                                    color = Color(color = 0xFF2B363E),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }

                            // This spacer is added only when the cancel button is shown, so a lone
                            // confirm button has no leading gap.
                            Spacer(modifier = Modifier.width(width = 10.dp))
                        }

                        // The confirm button always calls onConfirm, whatever the labels are. The
                        // background modifier fills it in the same colour as the cancel button's
                        // outline.
                        TextButton(
                            onClick = onConfirm,
                            modifier = Modifier
                                .weight(weight = 1.0f)
                                .background(
                                    color = Color(color = 0xFF2B363E),
                                    shape = RoundedCornerShape(20.dp)
                                )
                                .fillMaxHeight(),
                            shape = RoundedCornerShape(20.dp)
                        ) {
                            Text(
                                text = confirmButtonText,
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }

                    // This bottom spacer matches the 20dp gap above the buttons, so the row sits
                    // with equal space above and below it.
                    Spacer(modifier = Modifier.height(height = 20.dp))
                }
            }
        }
    }
}
