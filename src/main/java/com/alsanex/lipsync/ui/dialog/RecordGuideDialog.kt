/*
 * Shows a bottom-sheet recording guide: a title bar with a close icon, one large correct example
 * with four tips, four incorrect examples with captions, a consent notice, and two buttons that
 * each pick a VideoSource. The caller owns visibility: the sheet is composed only while
 * isDialogOpen is true, and each close path here ends by calling onDismiss so the caller can set
 * that flag back to false. The close icon and both buttons hide the sheet with sheetState.hide()
 * in a coroutine and call onDismiss only after that returns. Scrim taps and back presses go
 * straight to onDismiss through onDismissRequest.
 */
package com.alsanex.lipsync.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.VideoSource
import app.player.support.rounded
import kotlinx.coroutines.launch

/**
 * Stateless toward the caller: it reads isDialogOpen and reports only through onDismiss, after any
 * close, and onRecord, with GALLERY or CAMERA, so the caller must flip isDialogOpen in onDismiss
 * or the sheet stays composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordGuideDialog(isDialogOpen : Boolean,onDismiss: () -> Unit,onRecord: (VideoSource) -> Unit) {
    // Remembered at this level, outside the isDialogOpen branch, so a hide-then-dismiss coroutine
    // launched from inside the sheet belongs to this composable and not to the sheet content.
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded means the sheet opens straight to full height; confirmValueChange
    // returns true only for Hidden, so any state change it is asked to approve other than hiding
    // is refused.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it == SheetValue.Hidden }
    )

    // When the flag turns false the sheet leaves composition at once; the animated exit comes only
    // from the paths that await sheetState.hide() before calling onDismiss.
    if(isDialogOpen) {
        // dragHandle is null, so no handle is drawn above the content; the white container and
        // contentColor sit under the dark Column below, which paints its own background over the
        // full width.
        ModalBottomSheet(
            onDismissRequest = {
                onDismiss()
            },
            modifier = Modifier.fillMaxWidth(),
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
            containerColor = Color.White,
            contentColor = Color.White,
            scrimColor = Color.Black.copy(alpha = 0.6f),
            dragHandle = null,
        ) {
            // Lays out every section from top to bottom with left alignment; each section sets its
            // own 15dp horizontal padding, so changing one inset does not shift the others.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF2D2E30)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A fixed 45dp title bar; the Box lets the title sit centred across the full width
                // while the close icon is pinned to the end, so the title stays centred whatever
                // the icon's width.
                Box(
                    modifier = Modifier
                        .height(45.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Aligned to the Box centre, not placed in a Row with the icon, so its
                    // position ignores the icon on the right.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = "拍摄教程",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )

                    // Modifier order sets the touch target: fillMaxHeight makes it 45dp tall, clip
                    // and clickable come before padding, so the circular ripple and the clickable
                    // area both include the 10dp added on each side.
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_dialog_close),
                        contentDescription = "Close",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight()
                            .clip(CircleShape)
                            .clickable {
                                // hide() suspends until the exit animation ends; onDismiss runs
                                // only afterwards, so the caller removes the sheet after it has
                                // slid away rather than cutting the animation short.
                                scope.launch {
                                    sheetState.hide()
                                    onDismiss()
                                }
                            }
                            .padding(horizontal = 10.dp),
                        tint = Color.Unspecified
                    )
                }

                // Section heading for the correct example: icon, 7.5dp gap, grey label, inset 15dp
                // to match the sections below.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_guide_good),
                        contentDescription = "Good",
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(7.5.dp))
                    Text(
                        text ="正确示例",
                        color = Color(0xFF999999),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // The 10dp vertical padding comes before height, so it sits outside the 165dp row;
                // the image and the tip column are laid out inside that 165dp height. Only a start
                // inset is set, so the tip column runs to the right edge.
                Row(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .padding(start = 15.dp)
                        .height(165.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // FillHeight scales the picture to the row's 165dp height and keeps its aspect
                    // ratio, so its width follows the image's own proportions and the tip column
                    // gets whatever width remains.
                    Image(
                        painter = painterResource(id = R.mipmap.img_guide_good_example),
                        contentDescription = "Good Example",
                        contentScale = ContentScale.FillHeight
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    // weight(1f) gives this column all width left after the image and the 10dp
                    // spacer; the four tips below share one pattern of notice icon, 5dp gap and
                    // 14sp white text, separated by 15dp spacers.
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_guide_good_notice),
                                contentDescription = "Good notice",
                                tint = Color.Unspecified
                            )

                            Spacer(modifier = Modifier.width(5.dp))

                            Text(
                                text = "开始说话前，有嘴闭合画面",
                                color = Color.White,
                                fontSize = 14.sp
                            )
                        }

                        // Each 15dp gap between tips counts toward the 165dp row height, so adding
                        // tips or enlarging the gaps can exceed the row and get cut off.
                        Spacer(modifier = Modifier.height(15.dp))

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_guide_good_notice),
                                contentDescription = "Good notice",
                                tint = Color.Unspecified
                            )

                            Spacer(modifier = Modifier.width(5.dp))

                            Text(
                                text = "没有挡住嘴巴",
                                color = Color.White,
                                fontSize = 14.sp
                            )
                        }

                        Spacer(modifier = Modifier.height(15.dp))

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_guide_good_notice),
                                contentDescription = "Good notice",
                                tint = Color.Unspecified
                            )

                            Spacer(modifier = Modifier.width(5.dp))

                            Text(
                                text = "没有拍侧脸",
                                color = Color.White,
                                fontSize = 14.sp
                            )
                        }

                        Spacer(modifier = Modifier.height(15.dp))

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_guide_good_notice),
                                contentDescription = "Good notice",
                                tint = Color.Unspecified
                            )

                            Spacer(modifier = Modifier.width(5.dp))

                            Text(
                                text = "保持人物一直在画面中",
                                color = Color.White,
                                fontSize = 14.sp
                            )
                            }
                        }
                    }

                // Separates the correct-example block from the incorrect-example heading; the Row
                // below repeats the heading layout above with the bad icon.
                Spacer(modifier = Modifier.height(5.dp))

                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_guide_bad),
                        contentDescription = "Bad",
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(7.5.dp))
                    Text(
                        text ="错误示例",
                        color = Color(0xFF999999),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // Four equal-pattern columns, one per incorrect example, each a 99dp-tall image
                // over a caption; fillMaxWidth plus the weighted spacers between them spread the
                // columns edge to edge within the 15dp insets.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each example column has no width of its own; it wraps its image, whose width
                    // comes from FillHeight scaling at 99dp, or its caption, whichever is wider.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // All four images use the same 99dp height so their tops and captions line
                        // up across the row.
                        Image(
                            painter = painterResource(id = R.mipmap.ic_guide_bad_example1),
                            contentDescription = "Bad Example1",
                            modifier = Modifier
                                .height(99.dp),
                            contentScale = ContentScale.FillHeight
                        )

                        Spacer(modifier = Modifier.height(5.dp))

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_guide_bad_notice),
                                contentDescription = "Bad notice",
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(3.5.dp))
                            Text(
                                text = "挡住嘴巴",
                                color = Color.White,
                                fontSize = 13.sp
                            )
                        }
                    }

                    // The three weight(1f) spacers split the leftover width equally: for example,
                    // if the row has 330dp and the four columns take 300dp, each gap is 10dp, so
                    // the first and last columns touch the insets.
                    Spacer(modifier = Modifier.weight(1f))

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_guide_bad_example2),
                            contentDescription = "Bad Example2",
                            modifier = Modifier
                                .height(99.dp),
                            contentScale = ContentScale.FillHeight
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_guide_bad_notice),
                                contentDescription = "Bad notice",
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(3.5.dp))
                            Text(
                                text = "人物出框",
                                color = Color.White,
                                fontSize = 13.sp
                            )
                        }
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_guide_bad_example3),
                            contentDescription = "Bad Example3",
                            modifier = Modifier
                                .height(99.dp),
                            contentScale = ContentScale.FillHeight
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_guide_bad_notice),
                                contentDescription = "Bad notice",
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(3.5.dp))
                            Text(
                                text = "侧脸拍摄",
                                color = Color.White,
                                fontSize = 13.sp
                            )
                        }
                    }

                    Spacer(modifier = Modifier.weight(1f))

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_guide_bad_example4),
                            contentDescription = "Bad Example4",
                            modifier = Modifier
                                .height(99.dp),
                            contentScale = ContentScale.FillHeight
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_guide_bad_notice),
                                contentDescription = "Bad notice",
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(3.5.dp))
                            Text(
                                text = "多人出境",
                                color = Color.White,
                                fontSize = 13.sp
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                // Justified 12sp grey notice with a 16.5sp line height, inset 15dp so its edges
                // line up with the sections above.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 15.dp),
                    text ="本功能将可能采取敏感信息用于AI合成，如上传非本人信息，请确保已获得权利人的明确许可且不会用于违法违规及侵权行为。",
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    style = TextStyle(
                        textAlign = TextAlign.Justify,
                        lineHeight = 16.5.sp
                    )
                    )

                // Both paddings come before height, so the 45dp is the button height and the 15dp
                // above and 40dp below sit outside it. The two weighted buttons fill the row: on a
                // 360dp-wide sheet, 360 − 30 inset − 15 gap = 315dp, so each gets 157.5dp.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .padding(top = 15.dp, bottom = 40.dp)
                        .height(45.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each button is a Text made to fill its weighted slot: fillMaxHeight gives
                    // 45dp, clickable covers the whole slot, and wrapContentSize at the end
                    // centres the text inside it.
                    Text(
                        text = "上传文件",
                        color = Color(0xFF5DF9E3),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .rounded(25f)
                            .clickable {
                                // onRecord runs synchronously before the hide starts, so the
                                // caller learns the chosen source while the sheet is still
                                // showing; onDismiss then follows once the hide animation
                                // finishes.
                                onRecord(VideoSource.GALLERY)
                                scope.launch {
                                    sheetState.hide()
                                    onDismiss()
                                }
                            }
                            .border(
                                1.dp,
                                Color(0xFF5DF9E3),
                                RoundedCornerShape(25.dp)
                            )
                            .wrapContentSize(),
                    )

                    // Same sizing chain as the gallery button, but filled with a horizontal
                    // gradient between two colours instead of a 1dp border; both use 25dp rounded
                    // corners.
                    Text(
                        text = "现在拍摄",
                        color = Color.White,
                        fontSize = 17.sp,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .rounded(25f)
                            .clickable {
                                // Same order as the gallery button: report CAMERA first, then
                                // await hide() and call onDismiss.
                                onRecord(VideoSource.CAMERA)
                                scope.launch {
                                    sheetState.hide()
                                    onDismiss()
                                }
                            }
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFF5DF9E3),
                                        Color(0xFF383AFE)
                                    )
                                ),
                                RoundedCornerShape(
                                    25.dp
                                )
                            )
                            .wrapContentSize(),
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}
