/*
 * Draws one share option as an icon above a grey label in a rounded, padded, clickable column. A
 * tap either takes the type 3 branch, which acts on the entity's shareType, or calls onClick with
 * false and then writes type into the entity's sharePlatform.
 */
package com.alsanex.lipsync.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alsanex.lipsync.entity.ShareInfo
import com.alsanex.lipsync.utils.ClipboardUtils
import app.player.support.rounded

import androidx.compose.ui.platform.LocalContext

@Composable
fun ShareItemView(
    modifier: Modifier,
    text: String,
    icon: Int,
    type: Int,
    entity: ShareInfo,
    onClick: ((Boolean) -> Unit)? = null
) {
    val context = LocalContext.current

    Column(
        modifier = modifier
            .rounded(10f)
            .clickable {
                // Type 3: share type 0 is handled by the caller, type 1 copies the link
                if (type == 3) {
                    if (entity.shareType == 0) {
                        // Only this branch passes true, so the caller can tell it apart from every
                        // other tap.
                        onClick?.invoke(true)
                        return@clickable
                    } else if (entity.shareType == 1) {
                        // A null shareUrl copies an empty string instead of failing.
                        ClipboardUtils.copyToClipboard(
                            context,
                            text = entity.shareUrl ?: ""
                        )
                        onClick?.invoke(false)
                        return@clickable
                    }
                    // Any other shareType ends the tap with no callback and no change to the
                    // entity.
                    return@clickable
                }

                // The callback runs before sharePlatform is written, so it still sees the previous
                // value; type 3 taps never write it.
                onClick?.invoke(false)
                entity.sharePlatform = type
            }
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(id = icon), contentDescription = "Wechat", modifier = Modifier.size(45.dp))
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = text, color = Color(0xFF666666), fontSize = 15.sp)
    }
}
