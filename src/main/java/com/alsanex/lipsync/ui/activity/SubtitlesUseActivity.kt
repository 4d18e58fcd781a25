/*
 * Shows the full text of a subtitle entry as a dark Compose screen and hands that text on to
 * SubtitlesEditActivity. startDetail packs the body and title into the "subtitles" and "title"
 * extras. onCreate copies the body into text before calling setContent, because SubtitlesUseScreen
 * reads that property during composition. The screen draws a toolbar, a header image, a scrollable
 * card with the title and body, and a gradient button. Tapping the button starts the editor with
 * the same body text and closes this screen.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.alsanex.lipsync.ui.compose.TitleToolbar

/**
 * 固定组件UI:
 *      顶部：标题栏
 *      底部：立即使用按钮
 * 实现功能:
 *      1. 显示文案详情
 * @className:SubtitlesUseActivity
 *
 */
class SubtitlesUseActivity : BaseActivity() {
    /**
     * Read from the "title" extra the first time the screen composes; it stays null when the extra
     * is absent.
     */
    private val title by lazy { intent.getStringExtra("title") }
    /**
     * Set in onCreate before setContent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var text: String

    @Composable
    fun SubtitlesUseScreen() {
        // The root column fills the screen; the toolbar comes first, then the padded content
        // column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xff161719)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back arrow only closes this activity; nothing is returned to the caller.
            TitleToolbar(
                title = "文案详情",
                titleColor = Color.White,
                titleSize = 17,
                height = 45.dp,
                backgroundColor = Color(0xff161719),
                onBack = {
                    finish()
                })
            Column(
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.bg_subtitles_detail),
                    contentDescription = "background",
                    contentScale = ContentScale.FillWidth
                )
                // weight(1f, fill = false) lets the card be as short as its text but no taller
                // than the space left above the button. A long body then scrolls inside the card
                // while the button stays on screen. Only the bottom corners are rounded, which
                // lets the card sit under the header image.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                        .background(
                            Color(0xff2d2e30),
                            RoundedCornerShape(bottomStart = 10.dp, bottomEnd = 10.dp)
                        )
                        .padding(horizontal = 15.dp)
                        .padding(bottom = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A missing title extra shows as an empty line kept at least 25dp tall by
                    // heightIn.
                    Text(
                        text = title ?: "",
                        modifier = Modifier
                            .heightIn(min = 25.dp)
                            .wrapContentHeight(),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        style = TextStyle(textAlign = TextAlign.Justify, lineHeight = 25.sp)
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color = Color(0xff414141)
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    // Shows the body from the "subtitles" extra, or nothing when that extra was
                    // missing.
                    Text(
                        text = text,
                        color = Color.White,
                        fontSize = 14.sp,
                        style = TextStyle(textAlign = TextAlign.Justify, lineHeight = 23.sp)
                    )
                }
                // Modifier order matters here. Padding comes first, so the margins lie outside the
                // tap area. clip comes before clickable, so the ripple stays inside the rounded
                // shape. wrapContentSize comes last, which centres the label within the 45dp bar.
                Text(
                    text = "立即使用", modifier = Modifier
                        .padding(top = 15.dp, start = 15.dp, end = 15.dp, bottom = 40.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(25.dp))
                        .clickable {
                            // With CLEAR_TOP and SINGLE_TOP, an editor already in the back stack
                            // has the activities above it cleared and receives this intent through
                            // onNewIntent instead of being recreated.
                            startActivity(Intent(this@SubtitlesUseActivity,SubtitlesEditActivity::class.java).apply {
                                putExtra("subtitles",text)
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            })
                             // Finishing here keeps this detail screen out of the back stack once
                             // editing starts.
                             finish()
                        }
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(Color(0xff5df9e3), Color(0xff383afe))
                            ),
                            shape = RoundedCornerShape(25.dp)
                        )
                        .wrapContentSize(),
                    color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty string so the lateinit property is always set before composition.
        text = intent.getStringExtra("subtitles") ?: ""
        setContent {
            SubtitlesUseScreen()
        }
    }

    companion object {
        /**
         * 查看详情
         */
        fun startDetail(context: Context?, title: String, text: String) {
            context?.apply {
                startActivity(Intent(this, SubtitlesUseActivity::class.java).apply {
                    putExtra("subtitles", text)
                    putExtra("title", title)
                })
            }
        }
    }
}
