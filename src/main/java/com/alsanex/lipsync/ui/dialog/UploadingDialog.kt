/*
 * Shows a modal upload overlay with a dark rounded card holding a progress indicator above a tip
 * line. When isDialogShow is false nothing is composed. When it is true, a Compose Dialog hosts a
 * full-screen box whose window dim and background are cleared, so only the card shows. The value
 * of progress picks a spinner, a percentage ring or a success icon.
 */
package com.alsanex.lipsync.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.alsanex.lipsync.R
import com.alsanex.lipsync.ui.compose.BallSpinFadeLoader
import com.alsanex.lipsync.ui.compose.ColorfulRingProgress

@Composable
fun UploadingDialog(isDialogShow: Boolean, tip: String, progress: Int, onDismiss: (() -> Unit)? = null) {
    // Visibility is controlled only by the caller, and a back press just calls onDismiss, so the
    // caller must set isDialogShow to false to close the dialog.
    if (isDialogShow) {
        Dialog(
            onDismissRequest = {
                onDismiss?.invoke()
            },
            properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
        ) {
            val view = LocalView.current
            // The dialog's Android Window is reached through the parent view. If that parent is
            // not a DialogWindowProvider, window is null and the calls below are skipped.
            val window = (view.parent as? DialogWindowProvider)?.window
            // Remove the dialog's dim and default window background
            LaunchedEffect(window) {
                window?.setDimAmount(0f)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
            // Because usePlatformDefaultWidth is false, this box can fill the whole screen, which
            // centres the card on it.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.7f), shape = RoundedCornerShape(10.dp))
                        .width(180.dp)
                        .padding(horizontal = 25.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The box is fixed at 40dp, and each indicator fills it, so switching between
                    // them never changes the card's layout.
                    Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.TopStart) {
                        // Negative progress: indeterminate; above 100: finished
                        if (progress < 0) {
                            BallSpinFadeLoader(modifier = Modifier.fillMaxSize(), color = Color.White)
                        } else if (progress > 100) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_dialog_success),
                                contentDescription = "success",
                                modifier = Modifier.fillMaxSize(),
                                tint = Color.Unspecified
                            )
                        } else {
                            // This branch covers 0 through 100 inclusive. For example, 45 draws a
                            // ring at 45 percent and 100 a full ring; only 101 or more shows the
                            // success icon.
                            ColorfulRingProgress(
                                modifier = Modifier.fillMaxSize(),
                                percent = progress,
                                strokeWidth = 4.dp,
                                12f
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    // The tip text is not limited in width here, so long text wraps inside the
                    // 180dp card minus its padding.
                    Text(text = tip, fontSize = 14.sp, color = Color.White)
                }
            }
        }
    }
}
