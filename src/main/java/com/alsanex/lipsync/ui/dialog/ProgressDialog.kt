/*
 * Shows a modal progress card while isDialogShow is true and composes nothing otherwise. The
 * dialog window's dim and background are cleared, so only a translucent black rounded card is
 * visible in the center. The card stacks ColorfulRingProgress, driven by percent, above the tip
 * text. Outside taps do not dismiss it. Other dismiss requests only call the optional onDismiss,
 * so the caller must set isDialogShow to false to hide it.
 */
package com.alsanex.lipsync.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.alsanex.lipsync.ui.compose.ColorfulRingProgress

@Composable
fun ProgressDialog(
    isDialogShow: Boolean,
    tip: String,
    percent: Int,
    onDismiss: (() -> Unit)? = null
) {
    // When this turns false the Dialog leaves composition and its window closes.
    if (isDialogShow){
        Dialog(onDismissRequest = { onDismiss?.invoke() }, properties = DialogProperties(
            dismissOnClickOutside = false, usePlatformDefaultWidth = false
        )
        ) {
            // The cast gives null if the parent is not a DialogWindowProvider, and then the window
            // styling below is skipped.
            val dialogWindowProvider = LocalView.current.parent as? DialogWindowProvider

            // Keyed on the window, so the styling runs once per window instead of on every
            // recomposition as percent changes.
            LaunchedEffect(dialogWindowProvider?.window) {
                dialogWindowProvider?.window?.apply {
                    //设置为没有阴影
                    setDimAmount(0.0f)
                    setBackgroundDrawableResource(android.R.color.transparent)
                }
            }
            Box (Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
                // The fixed 160.dp width minus 2 × 25.dp padding leaves 110.dp for content, so a
                // long tip wraps within that width.
                Column(modifier = Modifier
                    .background(
                        Color.Black.copy(alpha = 0.7f),
                        RoundedCornerShape(10.dp)
                    )
                    .width(160.dp)
                    .padding(horizontal = 25.dp, vertical = 20.dp), Arrangement.Top, Alignment.CenterHorizontally) {
                    ColorfulRingProgress(modifier = Modifier.size(50.dp), percent = percent, 6.dp)
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(text = tip, color = Color.White, fontSize = 14.sp)
                }
            }
        }
    }
}
