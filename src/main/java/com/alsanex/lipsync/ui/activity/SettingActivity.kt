/*
 * Builds the settings screen with Compose on a dark background, in two rounded groups of rows:
 * support, cache clearing and feedback, then a recommendation switch, the about page and, for
 * logged-in users, account deregistration. Screen state lives in remembered variables, and two
 * confirmation dialogs open and close through boolean flags. The recommendation choice is read
 * from and written to `CacheUtils.getMMKV()` under the key "cache_user_recommend". Every exit path
 * calls `finish()`. System back and toolbar back return RESULT_OK only when no user is logged in,
 * while confirming logout always returns RESULT_OK.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alsanex.lipsync.R
import com.alsanex.lipsync.manager.FeedBackManager
import com.alsanex.lipsync.manager.LoginSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.compose.CustomSwitch
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.dialog.CommonTipsDialog
import com.alsanex.lipsync.utils.AppFileUtils
import com.alsanex.lipsync.utils.CacheUtils

class SettingActivity : BaseActivity() {

    /**
     * Wraps the screen in MaterialTheme and provides a white ripple as LocalIndication, so every
     * default-indication `clickable` below shows a white ripple on the dark rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                CompositionLocalProvider(
                    LocalIndication provides ripple(
                        color = Color.White
                    )
                ) {
                    SettingScreen()
                }
            }
        }
    }

    @Composable
    fun SettingScreen() {
        val context = LocalContext.current
        // Reads the login state at the moment back is pressed, not from `hasLogin`, so any login
        // change made on this screen counts when choosing whether to set RESULT_OK.
        BackHandler {
            if (!UserSdkManager.checkUserLoggedIn()) {
                setResult(RESULT_OK)
            }
            finish()
        }
        // Storage is read only on first composition, and 'true' is used when the key is absent.
        // After that, the in-memory flag drives the switch, and each change writes the same value
        // back.
        var isRecommendChecked by remember {
            mutableStateOf(
                CacheUtils.getMMKV().getBoolean(
                    "cache_user_recommend", true
                )
            )
        }
        // Taken once as a snapshot. Only this screen's deregistration and logout callbacks change
        // it, and while true it shows the deregistration row and the logout button.
        var hasLogin by remember { mutableStateOf(UserSdkManager.checkUserLoggedIn()) }
        var showTipDialog by remember { mutableStateOf(false) }
        var showLogOutDialog by remember { mutableStateOf(false) }
        // Computed once from the activity context when first composed. It is a ready-made display
        // string and is not refreshed while the screen stays open.
        var cacheSize by remember { mutableStateOf(AppFileUtils.getTotalCacheSize(this)) }
        Column(modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFF161719)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // The toolbar back action repeats the BackHandler logic, so a change to one exit path
            // should be mirrored in the other.
            TitleToolbar(title = "设置", titleColor = Color.White, backgroundColor = Color(0xFF161719), height = 45.dp, onBack = {
                if (!UserSdkManager.checkUserLoggedIn()) {
                    setResult(RESULT_OK)
                }
                finish()
            })
            Spacer(Modifier.height(10.dp))
            Column(modifier = Modifier
                .padding(horizontal = 15.dp)
                .background(
                    color = Color.White.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(10.dp)
                )) {
                SettingItem(title = "在线客服") {
                    CustomerActivity.startCustomer(context)
                }
                HorizontalDivider(
                    modifier = Modifier.padding(start = 15.dp),
                    thickness = 0.5.dp,
                    color = Color(0xFF444444)
                )
                // Shown without an arrow, with the cache size as its subtitle. After clearing, the
                // subtitle is set to the fixed text "0.00KB" instead of being measured again.
                SettingItem(title = "清理缓存", subtitle = cacheSize, arrow = false) {
                    AppFileUtils.clearAllCache(this@SettingActivity)
                    showToast("已清除缓存")
                    cacheSize = "0.00KB"
                }
                HorizontalDivider(
                    modifier = Modifier.padding(start = 15.dp),
                    thickness = 0.5.dp,
                    color = Color(0xFF444444)
                )
                SettingItem(title = "投诉反馈") {
                    FeedBackManager.gotoFeedback(context)
                }
            }
            Spacer(Modifier.height(10.dp))
            Column(modifier = Modifier
                .padding(horizontal = 15.dp)
                .background(
                    color = Color.White.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(10.dp)
                )) {
                // Turning the switch on saves 'true' at once. Turning it off only opens the
                // confirmation dialog, so the state stays true until the user confirms. If they
                // cancel, the switch is still passed 'true'.
                SettingSwitchItem("个性化推荐", isRecommendChecked) { checked ->
                    if (!checked) {
                        showTipDialog = true
                    } else {
                        isRecommendChecked = true
                        CacheUtils.getMMKV().saveBoolean(
                            "cache_user_recommend",
                            true
                        )
                    }
                }
                HorizontalDivider(
                    modifier = Modifier.padding(start = 15.dp),
                    thickness = 0.5.dp,
                    color = Color(0xFF444444)
                )
                SettingItem("关于我们") {
                    val intent = Intent()
                    intent.setClass(context, AboutInfoActivity::class.java)
                    context.startActivity(intent)
                }
                // The callback given to `unregister` sets `hasLogin` to false. On recomposition,
                // this hides both this row and the logout button below.
                if (hasLogin) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 15.dp),
                        thickness = 0.5.dp,
                        color = Color(0xFF444444)
                    )
                    SettingItem("账号注销") {
                        LoginSdkManager.unregister(supportFragmentManager) {
                            hasLogin = false
                        }
                    }
                }
            }
            // Modifier order matters here. The background is painted first, then `clip` limits the
            // later `clickable` ripple to the pill shape, and `wrapContentSize` comes last to
            // centre the text inside the full-width 45dp box.
            if (hasLogin) {
                Text(text = "退出登录",
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                        .background(
                            color = Color.White.copy(alpha = 0.05f),
                            shape = RoundedCornerShape(25.dp)
                        )
                        .height(45.dp)
                        .clip(RoundedCornerShape(25.dp))
                        .clickable { showLogOutDialog = true }
                        .wrapContentSize(),
                    color = Color(0xFF666666),
                    fontSize = 15.sp)
            }
        }
        // Both dialogs sit outside the Column and show only while their flag is true. On confirm,
        // the logout dialog hides itself, logs out, clears `hasLogin`, sets RESULT_OK whatever the
        // earlier state was, and closes the activity.
        CommonTipsDialog(
            isDialogShow = showLogOutDialog,
            title = "温馨提示",
            content = "确定退出登录吗？",
            onConfirm = {
                showLogOutDialog = false
                LoginSdkManager.loginOut()
                hasLogin = false
                setResult(RESULT_OK)
                finish()
            },
            onCancel = { showLogOutDialog = false },
            cancelButtonText = "取消"
        )
        // Confirming saves 'false' and turns the switch off. Cancelling only hides the dialog,
        // which leaves both the stored value and the switch as they were.
        CommonTipsDialog(
            isDialogShow = showTipDialog,
            title = "关闭个性化推荐后，将不会使用您的偏好特性进行内容推荐，你可能会看不到感兴趣的内容。",
            onConfirm = {
                showTipDialog = false
                isRecommendChecked = false
                CacheUtils.getMMKV().saveBoolean(
                    "cache_user_recommend",
                    false
                )
            },
            onCancel = { showTipDialog = false },
            cancelButtonText = "取消"
        )
    }

    /**
     * The whole 50dp row is clickable. The weight(1f) spacer pushes the subtitle and arrow to the
     * right edge. A blank subtitle, including the default "", adds no Text. With `arrow` set, a
     * 5dp gap and a 15dp icon are added, and the tint is Unspecified so the image keeps its own
     * colours.
     */
    @Composable
    private fun SettingItem(
        title: String,
        subtitle: String = "",
        arrow: Boolean = true,
        onClick: () -> Unit
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick)
            .padding(start = 15.dp, end = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, color = Color.White, fontSize = 14.sp)
            Spacer(modifier = Modifier.weight(1f))
            subtitle.takeIf { it.isNotBlank() }?.let {
                Text(it, color = Color(0xFF999999), fontSize = 14.sp)
            }
            if (arrow) {
                Spacer(Modifier.width(5.dp))
                Icon(
                    painter = painterResource(id = R.mipmap.ic_arrow_right),
                    contentDescription = "Arrow",
                    modifier = Modifier.size(15.dp),
                    tint = Color.Unspecified
                )
            }
        }
    }

    /**
     * Unlike SettingItem, the row itself is not clickable, so only CustomSwitch reports changes.
     * It hands the new value straight to `onCheckedChange`, leaving it to the caller to decide
     * whether `isChecked` changes.
     */
    @Composable
    private fun SettingSwitchItem(
        title: String,
        isChecked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 15.dp, end = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, color = Color.White, fontSize = 14.sp)
            Spacer(modifier = Modifier.weight(1f))
            CustomSwitch(
                isChecked = isChecked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.size(46.dp, 25.dp),
                width = 46.dp,
                height = 25.dp,
                uncheckedBrush = SolidColor(Color(0xFF444444))
            )
        }
    }
}
