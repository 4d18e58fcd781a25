package com.alsanex.lipsync

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.performClick
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.AboutInfoActivity
import com.alsanex.lipsync.ui.activity.CustomerActivity
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.activity.SettingActivity
import com.alsanex.lipsync.ui.activity.WebViewActivity
import com.alsanex.lipsync.utils.CacheUtils
import com.drarorix.lyb.widget.EditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Settings, about, customer service, web view and the feedback module, from the My tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsFeedbackTest {
    init {
        TestServer.server
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val store get() = TestServer.server.store

    private fun <T : Activity> start(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private var settingsActivity: SettingActivity? = null

    private fun find(v: android.view.View, p: (android.view.View) -> Boolean): android.view.View? {
        if (p(v)) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }

    private fun editView(feedback: Activity) = find(feedback.window.decorView) { it is EditView } as EditView

    /** Settings → 投诉反馈: the feedback screen, its list loaded. */
    private fun feedback(): com.drarorix.lyb.activity.MainActivity {
        settings()
        compose.onNodeWithText("投诉反馈").performClick()
        val feedback = start(settingsActivity!!, com.drarorix.lyb.activity.MainActivity::class.java)
        val list = feedback.findViewById<ListView>(com.drarorix.feedback.R.id.lv_leave_message)
        val mine = store.feedback.size
        until { list.adapter.count - list.headerViewsCount == mine }
        return feedback
    }

    @Before
    fun signedIn() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        UserSdkManager.setIsTourist(false)
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = "u-feedback", accountType = 1))
    }

    /** The main screen (tourist, so no login refresh) → My tab → Settings. */
    private fun settings(): SettingActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tourist", true)).setup().get()
        main.findViewById<android.view.View>(R.id.myTabLayout).performClick()
        ShadowLooper.idleMainLooper()
        main.findViewById<android.view.View>(R.id.my_setting_btn).performClick()
        return start(main, SettingActivity::class.java).also { settingsActivity = it }
    }

    @Test
    fun settingsClearsCacheSwitchesRecommendAndLogsOut() {
        java.io.File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "junk").writeBytes(ByteArray(4096))
        val settings = settings()
        compose.onNodeWithText("清理缓存").performClick()
        compose.onNodeWithText("0.00KB").assertExists()
        val row = compose.onNodeWithText("个性化推荐").fetchSemanticsNode().boundsInRoot.center.y
        compose.onNode(hasClickAction() and SemanticsMatcher("the switch") {
            kotlin.math.abs(it.boundsInRoot.center.y - row) < 5f && SemanticsProperties.Text !in it.config
        }).performClick()
        compose.onNodeWithText("确认").performClick()
        assertFalse(CacheUtils.getMMKV().getBoolean("cache_user_recommend", true))
        compose.onNodeWithText("账号注销").assertExists()
        compose.onNodeWithText("退出登录").performClick()
        compose.onNodeWithText("确认").performClick()
        assertFalse(UserSdkManager.checkUserLoggedIn())
        assertTrue(settings.isFinishing)
        settings()
        compose.onNodeWithText("退出登录").assertDoesNotExist()
        compose.onNodeWithText("账号注销").assertDoesNotExist()
    }

    @Test
    fun feedbackListsPastEntriesAndSubmitsWithProblemType() {
        val before = store.feedback.size
        val feedback = feedback()
        val list = feedback.findViewById<ListView>(com.drarorix.feedback.R.id.lv_leave_message)
        assertEquals(before, list.adapter.count - list.headerViewsCount)
        val edit = editView(feedback)
        val commit = feedback.findViewById<TextView>(com.drarorix.feedback.R.id.tv_commit)
        edit.messageView.inputView.setText("合成的视频没有声音")
        assertFalse(commit.isEnabled)
        edit.typeRadio.items[0].view.performClick()
        assertTrue(commit.isEnabled)
        commit.performClick()
        until { store.feedback.size == before + 1 && list.adapter.count - list.headerViewsCount == before + 1 }
        assertEquals("合成的视频没有声音", store.feedback.last().text)
        assertEquals("提交留言成功！", ShadowToast.getTextOfLatestToast())
        assertEquals("", edit.messageView.getMessage())
        assertEquals("", edit.typeRadio.getSelectTag())
    }

    @Test
    fun aboutShowsVersionOpensAgreementAndKeepsTestScreenClosed() {
        settings()
        compose.onNodeWithText("关于我们").performClick()
        val about = start(settingsActivity!!, AboutInfoActivity::class.java)
        compose.onNodeWithText(com.alsanex.lipsync.utils.PackageUtils.getVersionName(), substring = true).assertExists()
        compose.onNodeWithContentDescription("About Logo").performTouchInput { longClick() }
        repeat(3) { compose.onNodeWithContentDescription("About Logo").performClick() }
        assertNull(shadowOf(about).nextStartedActivity)
        compose.onNodeWithText("用户协议").performClick()
        val web = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("用户协议", web.getStringExtra("web_title"))
    }

    @Test
    fun webViewLoadsTheUrlItIsGiven() {
        settings()
        compose.onNodeWithText("关于我们").performClick()
        val about = start(settingsActivity!!, AboutInfoActivity::class.java)
        compose.onNodeWithText("隐私政策").performClick()
        val web = start(about, WebViewActivity::class.java)
        compose.onAllNodesWithText("隐私政策").assertCountEquals(2)
        val view = find(web.window.decorView) { it is android.webkit.WebView } as android.webkit.WebView
        assertEquals("http://docs.example/talk/html/private.html", shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun customerServiceShowsQrCodeAndAsksStorageAfterTip() {
        settings()
        compose.onNodeWithText("在线客服").performClick()
        val customer = start(settingsActivity!!, CustomerActivity::class.java)
        compose.onNodeWithContentDescription("customer server").assertExists()
        compose.onNodeWithText("保存二维码图片").performSemanticsAction(SemanticsActions.OnClick)
        ShadowLooper.idleMainLooper()
        val tip = customer.supportFragmentManager.findFragmentByTag("QpPrefixPermissionDialog") as DialogFragment
        tip.requireView().findViewById<TextView>(com.valmelor.qp.R.id.tv_positive).performClick()
        val asked = shadowOf(customer).lastRequestedPermission
        assertEquals(com.alsanex.lipsync.utils.PermissionUtils.getStoragePermission(), asked.requestedPermissions.single())
        shadowOf(customer.application).grantPermissions(*asked.requestedPermissions)
        customer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(1))
        until { ShadowToast.getLatestToast() != null }
        val saved = shadowOf(customer.contentResolver).insertStatements.single()
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("lib_sync_qr_code_img.png", saved.contentValues.getAsString("_display_name"))
        assertEquals("图片保存成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tip).text.toString())
    }

    @Test
    fun feedbackImagesUploadAfterTipAndPreviewFullScreen() {
        val feedback = feedback()
        val edit = editView(feedback)
        val photo = java.io.File(feedback.cacheDir, "photo.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        edit.imageView.findViewById<android.view.View>(com.drarorix.feedback.R.id.upload_view).performClick()
        ShadowLooper.idleMainLooper()
        (feedback.supportFragmentManager.findFragmentByTag("QpPrefixPermissionDialog") as DialogFragment)
            .requireView().findViewById<TextView>(com.valmelor.qp.R.id.tv_positive).performClick()
        val asked = shadowOf(feedback).lastRequestedPermission
        shadowOf(feedback.application).grantPermissions(*asked.requestedPermissions)
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val select = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(4, select.intent.getIntExtra("select_image_max_count", 0))
        val picked = arrayListOf(com.drarorix.lyb.entity.ImageEntity(photo.path, photo.path, photo.path))
        shadowOf(feedback).receiveResult(select.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("select_image_result", picked))
        until { edit.imageView.getUploadImageList().isNotEmpty() }
        assertTrue(photo.exists())
        edit.typeRadio.items[1].view.performClick()
        edit.messageView.inputView.setText("截图里的按钮点不动")
        feedback.findViewById<TextView>(com.drarorix.feedback.R.id.tv_commit).performClick()
        until { store.feedback.lastOrNull()?.imageIds?.size == 1 }
        val list = feedback.findViewById<ListView>(com.drarorix.feedback.R.id.lv_leave_message)
        val images = { list.adapter.getView(list.headerViewsCount, null, list).findViewById<android.view.ViewGroup>(com.drarorix.feedback.R.id.ll_lm_images) }
        until { list.adapter.count > list.headerViewsCount && images().childCount == 1 }
        images().getChildAt(0).performClick()
        val preview = start(feedback, com.drarorix.lyb.phote.LybPreviewActivity::class.java)
        assertEquals(1, com.drarorix.lyb.phote.LybPreviewActivity.getIndicator(preview).pageCount)
    }

    @Test
    fun chatSendsAndRepliesAndComplaintSubmitsTagAndText() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        com.drarorix.lyb.base.LybActivity.launch(app, com.drarorix.lyb.chat.LybChatFragment::class.java, null)
        val chat = Robolectric.buildActivity(com.drarorix.lyb.base.LybActivity::class.java, shadowOf(app as android.app.Application).nextStartedActivity).setup().get()
        val before = store.feedback.size
        chat.findViewById<TextView>(com.drarorix.feedback.R.id.chat_edt_input).text = "怎么导出视频"
        chat.findViewById<android.view.View>(com.drarorix.feedback.R.id.btn_chat_send).performClick()
        until { store.feedback.size == before + 1 }
        assertEquals("怎么导出视频", store.feedback.last().text)
        // the service's answer shows when the chat asks again a minute later
        store.feedback.last().reply = "点右上角的导出按钮"
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS)
        until { find(chat.window.decorView) { it is TextView && it.text == "点右上角的导出按钮" } != null }
        com.drarorix.lyb.base.LybActivity.launch(app, com.drarorix.lyb.complaint.LybComplaintFragment::class.java, null)
        val complaint = Robolectric.buildActivity(com.drarorix.lyb.base.LybActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val commit = complaint.findViewById<TextView>(com.drarorix.feedback.R.id.tv_commit)
        complaint.findViewById<TextView>(com.drarorix.feedback.R.id.edt_commit).text = "抄袭了我的作品"
        assertFalse(commit.isEnabled)
        (find(complaint.findViewById(com.drarorix.feedback.R.id.lct_tag)) { it is TextView && it.text == "抄袭侵权" })!!.performClick()
        assertTrue(commit.isEnabled)
        commit.performClick()
        until { store.feedback.last().text.contains("抄袭了我的作品") }
    }
}
