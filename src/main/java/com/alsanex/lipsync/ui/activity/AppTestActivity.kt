/*
 * Builds a debug screen in Compose that lists build, channel and device identifiers and offers a
 * URL box that opens a WebView. onCreate lays out a dark column: a toolbar, a run of label/value
 * rows separated by dividers, then an input row. Each row is drawn by TestItemInfo, which copies
 * its value to the clipboard when tapped unless the caller turns copying off. The only mutable
 * state is the typed URL, which the jump text reads when tapped.
 */
package com.alsanex.lipsync.ui.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarorix.statics.utils.StaticsPackageUtils
import com.alsanex.lipsync.manager.UmSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.compose.CustomOutlinedTextField
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.utils.ClipboardUtils
import com.alsanex.lipsync.utils.PackageUtils
import com.alsanex.lipsync.utils.WebViewUtil
import app.player.support.DeviceIdentifier
import com.lanlelin.core.utils.telephony.TelephonyUtilsRunner

class AppTestActivity : BaseActivity() {

    /**
     * All identifier values are read once per composition from the helper objects, and nothing
     * here refreshes them. A value that changes while the screen is open shows up only when the
     * content recomposes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // remember keeps the typed URL across recompositions but not across activity
            // recreation, such as a rotation, because rememberSaveable is not used.
            var urlInputValue by remember {
                mutableStateOf("")
            }
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF161719)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // onBack returns RESULT_CANCELED with the launching intent before finishing,
                    // so a caller waiting for a result gets a cancel whether or not a URL was
                    // opened.
                    TitleToolbar(
                        title = "测试设备信息",
                        titleColor = Color.White,
                        height = 50.dp,
                        backgroundColor = Color(0xFF161719),
                        onBack = {
                            setResult(RESULT_CANCELED, intent)
                            finish()
                        })

                    // The first five rows pass false, so tapping them copies nothing. This row
                    // shows a fixed literal rather than a value computed at runtime.
                    TestItemInfo(title = "打包时间", content = "2026-05-06 11:33", false)
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    TestItemInfo(title = "versionCode", content = PackageUtils.getVersionCode().toString(), false)
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    TestItemInfo(title = "install_app_version", content = StaticsPackageUtils.getAppInstallVersion(), false)
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    TestItemInfo(title = "app_channel", content = PackageUtils.getChannelValue(this@AppTestActivity), false)
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    TestItemInfo(title = "install_channel", content = StaticsPackageUtils.getAppInstallChannel(), false)
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)

                    // From here down the rows use the default clickable = true, so tapping any of
                    // these identifier rows copies its value to the clipboard.
                    TestItemInfo(title = "uid", content = StaticsPackageUtils.getUid())
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    TestItemInfo(title = "umid", content = UmSdkManager.getUMId(this@AppTestActivity))
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    TestItemInfo(title = "android_id", content = DeviceIdentifier.androidId())
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    TestItemInfo(title = "uuid", content = UserSdkManager.getLoginUserId())
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    TestItemInfo(title = "oaid", content = StaticsPackageUtils.getOAID())
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    // The IMEI is resolved through DeviceIdentifier using a telephony key plus its
                    // cached value. What comes back when the device gives no IMEI is decided
                    // inside getImeiValue.
                    TestItemInfo(title = "imei", content = DeviceIdentifier.getImeiValue(TelephonyUtilsRunner.DeviceInfo.IMEI, DeviceIdentifier.cachedImei))
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)
                    HorizontalDivider(modifier = Modifier.padding(start = 15.dp), color = Color(0xFF444444), thickness = 0.5.dp)

                    // The 15dp horizontal padding matches the rows above, so the field lines up
                    // with the row labels.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .padding(horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // weight(1f) on the field and on the Spacer below split the width left
                        // over after the unweighted jump text. For example, a 360dp row minus 30dp
                        // of padding is 330dp; if the text takes 30dp, the field and the Spacer
                        // each get 150dp. The field therefore never stretches to the text.
                        CustomOutlinedTextField(
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp)
                                .background(
                                    color = Color(0xFFF9F9F9),
                                    shape = RoundedCornerShape(
                                        size = 8.dp
                                    )
                                )
                                .padding(start = 15.dp),
                            value = urlInputValue,
                            textStyle = TextStyle(
                                color = Color(0xFF444444),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold
                            ),
                            placeholder = { Text("URL") },
                            singleLine = true,
                            maxLines = 1,
                            onValueChange = { urlInputValue = it },
                            colors = TextFieldDefaults.colors(
                                cursorColor = Color.Gray,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent
                            )
                        )

                        Spacer(Modifier.weight(1f))

                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .clickable {
                                    // The URL is passed exactly as typed, with no check or
                                    // normalising in this method. The lambda reads urlInputValue
                                    // at tap time, so the latest input is used.
                                    WebViewUtil.startWebView(
                                        context = this@AppTestActivity,
                                        url = urlInputValue,
                                        title = "测试WebView"
                                    )
                                },
                            text = "跳转",
                            color = Color(0xFF444444),
                            fontSize = 15.sp
                        )
                    }

                }

            }
        }
    }

    /**
     * Draws one 40dp label/value row. clickable comes before padding in the modifier chain, so the
     * touch area includes the horizontal padding.
     */
    @Composable
    private fun TestItemInfo(title: String, content: String, clickable: Boolean = true) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clickable {
                    // The row modifier is always clickable, so rows built with clickable = false
                    // still show touch feedback but skip the copy. The copied text is the content
                    // string captured when the row was composed.
                    if (clickable) {
                        ClipboardUtils.copyToClipboard(this@AppTestActivity, text = content)
                    }
                }
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(title, color = Color(0xFFCCCCCC), fontSize = 16.sp)
            // The fixed 15dp spacer keeps a minimum gap between label and value. The weighted
            // spacer then takes the remaining width, pushing the value to the right edge.
            Spacer(modifier = Modifier.width(15.dp))
            Spacer(Modifier.weight(1f))
            // Long values are not given a weight or max lines here, so they take their natural
            // width before the weighted spacer is measured.
            Text(content, color = Color(0xFF666666), fontSize = 12.sp)
        }
    }

}
