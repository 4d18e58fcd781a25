/*
 * Shows a bottom sheet that asks for a name, prefilled with a default made from a fixed prefix and
 * a timestamp, and hands the result back through callbacks. The caller decides visibility through
 * isDialogOpen and must react to onDismiss or onConfirm by closing it. Each time the sheet opens,
 * a delayed effect focuses the text field and raises the keyboard. Cancel hides the keyboard and
 * animates the sheet away before reporting dismissal. Confirm only reports the current text.
 */
package com.alsanex.lipsync.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alsanex.lipsync.ui.compose.CustomOutlinedTextField
import com.alsanex.lipsync.utils.DateUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stateless with respect to the result: the typed name is only observable through onConfirm, and
 * closing the sheet is always left to the caller changing isDialogOpen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DigitalNameDialog(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {

    val coroutineScope = rememberCoroutineScope()
    // Recomputed on every recomposition, but only its first value matters because the remembered
    // state below reads it once; the pattern gives a 14-digit stamp, so the default is the prefix
    // followed by those 14 digits.
    val defaultName =
        "数字人" + DateUtils.getStringFromStamp(System.currentTimeMillis(), "yyyyMMddHHmmss")

    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Remembered without keys and outside the isDialogOpen check, so text typed before a close
    // survives a reopen while this composable stays composed. The selection at defaultName.length
    // places the cursor after the last character rather than at the start.
    val textState = remember {
        mutableStateOf(TextFieldValue(defaultName, TextRange(defaultName.length)))
    }
    // skipPartiallyExpanded means the sheet opens straight to full height. The confirmValueChange
    // lambda approves a change only when the target is Hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { state -> state == SheetValue.Hidden },
    )

    // When false, nothing below is composed. The focus effect therefore leaves composition with
    // the sheet, and runs again on the next open.
    if (isDialogOpen) {
        // Focus the name field and show the keyboard shortly after the sheet opens
        LaunchedEffect(Unit) {
            // The pause lets the sheet and the field, which carries the focusRequester modifier,
            // enter the layout before focus is requested and the keyboard is shown.
            delay(200L)
            focusRequester.requestFocus()
            keyboardController?.show()
        }

        // onDismissRequest passes scrim taps and back presses straight to the caller without
        // hiding the keyboard first, unlike the cancel button. The sheet itself is transparent, so
        // the Column's background supplies the visible colour.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            scrimColor = Color.Black.copy(alpha = 0.5f),
            shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            dragHandle = null,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF272A29))
                        .padding(horizontal = 15.dp)
                        .padding(top = 12.dp, bottom = 28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "请输入数字人名字",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(modifier = Modifier.height(21.dp))

                    // The whole TextFieldValue is stored, not just the string, so cursor and
                    // selection changes made by the user are kept across recompositions.
                    CustomOutlinedTextField(
                        value = textState.value,
                        onValueChange = { newText ->
                            textState.value = newText
                        }, modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFF161719), RoundedCornerShape(25.dp))
                            .focusRequester(focusRequester),
                        contentPadding = PaddingValues(start = 15.dp, end = 15.dp),
                        singleLine = true,
                        textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
                        placeholder = {
                            Text("请输入数字人名字")
                        },
                        height = 45.dp,
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,//removeIndicatorLine
                            unfocusedIndicatorColor = Color.Transparent,//removeIndicatorLine
                            disabledIndicatorColor = Color.Transparent,
                            cursorColor = Color.White,
                            disabledPlaceholderColor = Color.Transparent,
                        ),

                    )

                    // Both buttons take weight 1 with fill, so after the 15.dp spacer they split
                    // the remaining width equally at a fixed 45.dp height.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 30.dp)
                            .height(45.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextButton(
                            shape = RoundedCornerShape(25.dp),
                            content = {
                                Text(
                                    "取消",
                                    fontSize = 14.sp,
                                    color = Color.White
                                )
                            },
                            modifier = Modifier
                                .weight(1f, true)
                                .border(2.dp, Color(0xFF5DF9E3), RoundedCornerShape(25.dp))
                                .fillMaxHeight(),
                            onClick = {
                                coroutineScope.launch {
                                    // The keyboard goes first so it does not hang over the closing
                                    // sheet. sheetState.hide() suspends until the hide animation
                                    // ends, so onDismiss fires only after the sheet is gone. That
                                    // lets the caller set isDialogOpen to false without cutting
                                    // the animation short.
                                    keyboardController?.hide()
                                    sheetState.hide()
                                    onDismiss()
                                }
                            }
                        )

                        Spacer(modifier = Modifier.width(15.dp))
                        // Confirm passes the raw text, untrimmed and possibly empty, and does not
                        // hide the sheet or keyboard itself. Validation and closing depend
                        // entirely on how onConfirm is handled.
                        TextButton(
                            shape = RoundedCornerShape(25.dp),
                            content = {
                                Text("确认")
                            },
                            modifier = Modifier
                                .weight(1f, true)
                                .background(
                                    Brush.horizontalGradient(
                                        colors = listOf(
                                            Color(0xFF5DF9E3),
                                            Color(0xFF383AFE)
                                        )
                                    ),
                                    RoundedCornerShape(25.dp)
                                )
                                .fillMaxHeight(),
                            onClick = {
                                onConfirm.invoke(textState.value.text)
                            }
                        )
                    }
                }
            }
        )
    }
}
