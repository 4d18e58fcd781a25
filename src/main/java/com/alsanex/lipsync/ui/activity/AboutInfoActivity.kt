/*
 * Shows the app's about page as one Compose screen: a dark toolbar, the logo and app name, a card
 * of three rows (version, user agreement, privacy policy) and a footer pinned to the bottom.
 * onCreate installs the screen inside MaterialTheme with a white ripple. AboutInfoScreen builds
 * the layout from values it reads from PackageUtils and ResourceUtils each time it composes. The
 * logo also hosts a hidden gesture whose remembered state, a long-press flag and a tap counter,
 * decides when AppTestActivity is started. Leaving through the toolbar's back action returns
 * RESULT_CANCELED to the caller.
 */
package com.alsanex.lipsync.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.support.ResourceUtils
import app.player.support.rounded
import androidx.compose.foundation.ExperimentalFoundationApi
import com.alsanex.lipsync.R
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.utils.PackageUtils
import com.alsanex.lipsync.utils.WebViewUtil

/**
 * Hosts the about screen; all its UI lives in AboutInfoScreen, so the class keeps no fields of its
 * own.
 */
class AboutInfoActivity : BaseActivity() {

    /**
     * The opt-in covers combinedClickable on the logo, which is marked with
     * ExperimentalFoundationApi.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun AboutInfoScreen() {
        // Set by a long press on the logo and cleared after the third tap that follows it. It is
        // remembered so it survives recomposition, but it starts again as false whenever the
        // activity is recreated.
        val isLongPressed = remember { mutableStateOf(false) }
        // Counts logo taps since the last long press. A new long press puts it back to 0, so a
        // sequence interrupted by another long press starts counting again.
        val clickCount = remember { mutableIntStateOf(0) }
        val packageUtils = PackageUtils
        // The channel is read for this activity's context and only affects the version label built
        // below.
        val channel = packageUtils.getChannelValue(this)
        val versionCode = packageUtils.getVersionName()
        // Only the two channels named here get a suffix. For example, a version name 1.4.0 on
        // channel gf_test shows as 1.4.0-gf_test, while on any other channel it shows as 1.4.0
        // alone.
        val versionName = if (channel == "default" || channel == "gf_test") {
            packageUtils.getVersionName() + "-" + channel
        } else {
            versionCode
        }
        // The same name is used twice, in the toolbar title and under the logo.
        val appName = ResourceUtils.getString(R.string.app_name)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF161719)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title puts the Chinese word for "About" in front of the app name. The back
            // action returns the activity's own launch intent with RESULT_CANCELED before
            // finishing, so a caller waiting for a result sees a cancel.
            TitleToolbar(
                title = "关于" + appName,
                titleColor = Color.White,
                height = 50.dp,
                onBack = { run { setResult(Activity.RESULT_CANCELED, intent);finish() } },
                backgroundColor = Color(0xFF161719),
            )
            Spacer(Modifier.height(50.dp))
            // indication = null keeps the logo from showing the white ripple provided in onCreate,
            // so the hidden gesture gives no visual hint.
            Image(
                painter = painterResource(R.mipmap.ic_about_logo),
                contentDescription = "About Logo",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(75.dp)
                    .rounded(15f)
                    .combinedClickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onLongClick = { run { isLongPressed.value = true; clickCount.value = 0 } },
                        onClick = {
                            run {
                                // After a long press, three taps open the test screen on non-release builds
                                if (PackageUtils.checkIsRelease() || !isLongPressed.value) {
                                    // Release builds, and taps with no earlier long press, return
                                    // here without touching the counter.
                                    return@run
                                }
                                clickCount.value++
                                if (clickCount.value == 3) {
                                    // Both values are reset before the test screen starts, so
                                    // coming back to this page needs a fresh long press and three
                                    // more taps.
                                    clickCount.value = 0
                                    isLongPressed.value = false
                                    // Builds an explicit intent with this activity as context and
                                    // puts nothing in its extras.
                                    startActivity(Intent().setClass(this@AboutInfoActivity, AppTestActivity::class.java))
                                }
                            }
                        }
                    )
            )
            Text(
                text = appName,
                color = Color(0xFFCCCCCC),
                fontSize = 18.sp,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 15.dp)
            )
            Spacer(Modifier.height(50.dp))
            // The card's translucent white background lightens the dark page. Its rows share a
            // 50dp height and 15dp side padding, and the dividers are inset by the same 15dp so
            // they line up with the labels.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White.copy(alpha = 0.1f)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Version row: the label on the left and the computed versionName in grey on the
                // right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable(onClick = {
                            run {

                            }
                        })
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.Start, // Align to the left
                    verticalAlignment = Alignment.CenterVertically // Center vertically
                ) {
                    Text(
                        text = "版本信息",
                        color = Color(0xFFCCCCCC),
                        fontSize = 15.sp
                    )
                    Spacer(modifier = Modifier.weight(1f)) // This spacer pushes the Text to the end (right side)
                    Text(
                        text = versionName,
                        color = Color(0xFF666666),
                        fontSize = 15.sp
                    )
                }
                HorizontalDivider(modifier = Modifier.padding(start = 15.dp), thickness = 0.5.dp, color = Color(0xFF444444))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable(onClick = {
                            run {
                                // Opens the user agreement page through WebViewUtil, with this
                                // activity as context and the row's Chinese label as the title.
                                WebViewUtil.startWebView(this@AboutInfoActivity, "http://docs.example/talk/html/agree.html", "用户协议")
                            }
                        })
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.Start, // Align to the left
                    verticalAlignment = Alignment.CenterVertically // Center vertically
                ) {
                    Text(
                        text = "用户协议",
                        color = Color(0xFFCCCCCC),
                        fontSize = 15.sp
                    )
                    Spacer(modifier = Modifier.weight(1f)) // This spacer pushes the Icon to the end (right side)
                    Icon(
                        painter = painterResource(R.mipmap.ic_arrow_right),
                        contentDescription = "Arrow Right",
                        tint = Color(0xFF666666)
                    )
                }
                HorizontalDivider(modifier = Modifier.padding(start = 15.dp), thickness = 0.5.dp, color = Color(0xFF444444))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .clickable(onClick = {
                            run {
                                // Opens the privacy policy page the same way, titled with this
                                // row's label.
                                WebViewUtil.startWebView(this@AboutInfoActivity, "http://docs.example/talk/html/private.html", "隐私政策")
                            }
                        })
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.Start, // Align to the left
                    verticalAlignment = Alignment.CenterVertically // Center vertically
                ) {
                    Text(
                        text = "隐私政策",
                        color = Color(0xFFCCCCCC),
                        fontSize = 15.sp
                    )
                    Spacer(modifier = Modifier.weight(1f)) // This spacer pushes the Icon to the end (right side)
                    Icon(
                        painter = painterResource(R.mipmap.ic_arrow_right),
                        contentDescription = "Arrow Right",
                        tint = Color(0xFF666666)
                    )
                }
            }
            // Takes all the height left in the outer Column, which pushes the footer to the bottom
            // of the screen. The final 25dp spacer keeps the footer off the bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Column centers each footer line, but the 15dp start padding widens each
                // text's box on the left only. That shifts the visible text about 7.5dp right of
                // true center.
                Text(
                    text = "示例工作室",
                    fontSize = 13.sp,
                    color = Color(0xFF666666),
                    modifier = Modifier.padding(start = 15.dp)
                )
                Text(
                    text = "ICP备00000000号",
                    fontSize = 13.sp,
                    color = Color(0xFF666666),
                    modifier = Modifier.padding(start = 15.dp)
                )
            }
            Spacer(modifier = Modifier.height(25.dp))
        }
    }

    /**
     * Builds the UI in code with no layout file. savedInstanceState is only passed to the base
     * class, so the gesture state is not restored after recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // Every clickable below that has no indication of its own shows a white ripple,
                // which stays visible on the near-black background.
                CompositionLocalProvider(
                    LocalIndication provides ripple(color = Color.White),
                    content = { AboutInfoScreen() }
                )
            }
        }
    }
}
