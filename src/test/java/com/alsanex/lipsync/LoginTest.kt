package com.alsanex.lipsync

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.constant.TabIndex
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.InitSdkManager
import com.alsanex.lipsync.manager.LoginSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.fragment.MyTabFragment
import com.alsanex.lipsync.utils.CacheUtils
import com.login.base.repository.LoginRecordModel
import com.login.base.repository.UserAccountModel
import com.login.base.repository.bean.UserInfo
import com.login.base.api.IInviteCallback
import com.login.base.api.IInviteGroupCallback
import com.login.base.api.IObtainResultCallback
import com.melvetro.login.BeeLoginActivity
import com.melvetro.login.BeeLoginAssistant as BLA
import com.melvetro.login.api.IBirthUploadCallback
import com.melvetro.login.api.INicknameChangeCallback
import com.melvetro.login.api.ISexUploadCallback
import com.melvetro.login.R as LR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.alsanex.lipsync.ui.activity.SettingActivity
import com.lanlelin.widget.R as WR
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Sign-in and account: the login module reached from the My tab, Settings and the app's own calls. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LoginTest {
    init {
        TestServer.server
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = TestServer.server.store

    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Before
    fun started() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        CacheUtils.getMMKV().saveBoolean("first_install_app", false)
        UserSdkManager.setIsTourist(false)
        UserSdkManager.clearUserInfo(); UserAccountModel.clearUserInfo(); LoginRecordModel.clearLoginRecord()
        InitSdkManager.preInitStatistic(app); InitSdkManager.preInit(app); InitSdkManager.initSdk(app)
    }

    /** The activity the app (or [from]) started last, created. */
    private fun opened(from: Activity? = null): FragmentActivity {
        val intent = (if (from == null) shadowOf(app).nextStartedActivity else shadowOf(from).nextStartedActivity)
        assertNotNull("nothing started", intent)
        val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    private fun main(tab: TabIndex = TabIndex.HOME): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabIndex", tab.code))
            .setup().get().also { idle() }

    private fun myTab(): MyTabFragment = main(TabIndex.MY).supportFragmentManager.fragments.filterIsInstance<MyTabFragment>().single()

    /** My tab → avatar (not logged in) → the login page. */
    private fun loginPage(): Pair<MyTabFragment, FragmentActivity> {
        val my = myTab()
        shadowOf(app).clearNextStartedActivities()
        my.requireView().findViewById<View>(R.id.user_avatar_big).performClick()
        val page = opened()
        assertTrue(page is BeeLoginActivity)
        return my to page
    }

    private fun typePhoneAndGo(page: Activity, phone: String, agree: Boolean = true) {
        page.findViewById<EditText>(LR.id.edt_phone_number).setText(phone)
        page.findViewById<CheckBox>(LR.id.cb_phone_agreement).isChecked = agree
        page.findViewById<View>(LR.id.tv_phone_login).performClick()
        idle()
    }

    /** The code step: waits for the SMS code the page asked for, then types [code] (else the one sent). */
    private fun enterCode(step: Activity, phone: String, code: String? = null) {
        until("code sent") { store.codes[phone] != null }
        val digits = code ?: store.codes[phone]!!
        val ids = listOf(LR.id.vci_input, LR.id.vci_input1, LR.id.vci_input2, LR.id.vci_input3, LR.id.vci_input4, LR.id.vci_input5)
        ids.forEachIndexed { i, id -> step.findViewById<View>(id).findViewById<EditText>(LR.id.edt_num).setText(digits[i].toString()) }
        idle()
    }

    @Test
    fun phoneLoginFromMyTabStoresUserAndClosesPage() {
        val (my, page) = loginPage()
        typePhoneAndGo(page, "13911112222")
        val step = opened()
        enterCode(step, "13911112222")
        until("page closed") { page.isFinishing }
        assertTrue(step.isFinishing)
        val user = store.users.values.single { it.phone == "13911112222" }
        assertEquals(user.uuid, UserAccountModel.getUserInfo()!!.uuid)
        until("app user") { UserSdkManager.getLoginUserId() == user.uuid }
        assertTrue(UserSdkManager.checkUserLoggedIn())
        until("My tab shows user") { my.requireView().findViewById<TextView>(R.id.user_nickname_big).text != "点击登录/注册" }
    }

    @Test
    fun weChatLoginEndsInTheCodesNotInstalledAnswer() {
        val (_, page) = loginPage()
        page.findViewById<CheckBox>(LR.id.cb_phone_agreement).isChecked = true
        page.findViewById<View>(LR.id.tv_other_wx).performClick()
        idle()
        until("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("您未安装微信或者微信版本太低！", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertNull(UserAccountModel.getUserInfo())
    }

    @Test
    fun qqLoginEndsInTheCodesAuthFailure() {
        val (_, page) = loginPage()
        page.findViewById<CheckBox>(LR.id.cb_phone_agreement).isChecked = true
        page.findViewById<View>(LR.id.tv_other_qq).performClick()
        idle()
        val auth = shadowOf(page).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        if (auth != null) Robolectric.buildActivity(Class.forName(auth.component!!.className) as Class<Activity>, auth).setup()
        until("toast") { ShadowToast.getTextOfLatestToast() == "QQ授权失败" }
        assertNull(UserAccountModel.getUserInfo())
    }

    @Test
    fun silentRefreshFromMainScreenUpdatesTheAppUser() {
        val user = store.user("u-silent").apply { name = "老王" }
        UserAccountModel.saveUserInfo(UserInfo().apply { uuid = user.uuid })
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = user.uuid, accountType = 1))
        main()
        until("refreshed") { UserSdkManager.getBaseUserInfo()?.nickname == "老王" }
        assertEquals("老王", UserAccountModel.getUserInfo()!!.showUserName)
    }

    @Test
    fun loginServerAndRefreshWithoutUser() {
        var code = 0
        LoginSdkManager.refreshLogin({ }, { c, _ -> code = c })
        assertEquals(4007, code)
        val user = store.user("u-server").apply { name = "小李" }
        UserAccountModel.saveUserInfo(UserInfo().apply { uuid = user.uuid })
        var got: UserBaseInfo? = null
        LoginSdkManager.loginServer { got = it }
        until("user") { got != null }
        assertEquals("小李", got!!.nickname)
    }

    private fun loggedIn(uuid: String, phone: String = ""): standin.User {
        val user = store.user(uuid).apply { name = "小明"; this.phone = phone }
        UserAccountModel.saveUserInfo(UserInfo().apply { this.uuid = uuid; accountType = 1 })
        UserSdkManager.updateUserInfo(UserBaseInfo(nickname = "小明", userId = uuid, accountType = 1))
        return user
    }

    /** The main screen → My tab → Settings (tourist start, so no background refresh). */
    private fun settings(): SettingActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tourist", true)).setup().get()
        main.findViewById<View>(R.id.myTabLayout).performClick(); idle()
        main.findViewById<View>(R.id.my_setting_btn).performClick()
        return opened(main) as SettingActivity
    }

    @Test
    fun logoutFromSettingsClearsBothStores() {
        loggedIn("u-out")
        settings()
        compose.onNodeWithText("退出登录").performClick()
        compose.onNodeWithText("确认").performClick()
        assertFalse(UserSdkManager.checkUserLoggedIn())
        assertNull(UserAccountModel.getUserInfo())
    }

    @Test
    fun deleteAccountFromSettingsAsksTwiceThenLogsOut() {
        loggedIn("u-del")
        val s = settings()
        compose.onNodeWithText("账号注销").performClick(); idle()
        val prompt = s.supportFragmentManager.findFragmentByTag("cancellation") as androidx.fragment.app.DialogFragment
        prompt.requireView().findViewById<View>(LR.id.tv_sure).performClick(); idle()
        ShadowDialog.getLatestDialog().findViewById<View>(WR.id.tv_confirm).performClick()
        until("deleted") { !UserSdkManager.checkUserLoggedIn() }
        assertNull(UserAccountModel.getUserInfo())
        compose.onNodeWithText("账号注销").assertDoesNotExist()
    }

    /** The full-page variant: its caller learns of the deletion even when the page closed before the answer. */
    @Test
    fun deleteAccountPageReportsTheAnswerAfterItClosed() {
        loggedIn("u-del-page")
        var deleted = false
        BLA.cancellationAccount { deleted = true }
        val page = Robolectric.buildActivity(BeeLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        page.get().findViewById<View>(LR.id.tv_sure).performClick(); idle()
        ShadowDialog.getLatestDialog().findViewById<View>(WR.id.tv_confirm).performClick()
        // closed before the answer can reach the main thread
        page.destroy()
        until("deleted") { deleted }
        assertNull(UserAccountModel.getUserInfo())
    }

    @Test
    fun pendingDeletionAsksToGiveItUpBeforeLogin() {
        val user = store.user("u-deleting").apply { phone = "13900001017"; deleting = true }
        val (_, page) = loginPage()
        typePhoneAndGo(page, user.phone)
        val step = opened()
        enterCode(step, user.phone)
        until("abandon dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(WR.id.tv_confirm).performClick()
        until("page closed") { page.isFinishing }
        assertFalse(user.deleting)
        assertEquals(user.uuid, UserAccountModel.getUserInfo()!!.uuid)
    }

    @Test
    fun wrongCodeIsRejectedAndUncheckedPrivacyAsksFirst() {
        val (_, page) = loginPage()
        typePhoneAndGo(page, "13922223333", agree = false)
        val dialog = (page as FragmentActivity).supportFragmentManager.findFragmentByTag("PrivacyDialog") as androidx.fragment.app.DialogFragment
        assertNull(shadowOf(app).nextStartedActivity)
        dialog.requireView().findViewById<View>(LR.id.tv_agree_login).performClick(); idle()
        assertTrue(page.findViewById<CheckBox>(LR.id.cb_phone_agreement).isChecked)
        val step = opened()
        until("code sent") { store.codes["13922223333"] != null }
        val wrong = if (store.codes["13922223333"] == "111111") "222222" else "111111"
        enterCode(step, "13922223333", wrong)
        until("toast") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(step.isFinishing)
        assertNull(UserAccountModel.getUserInfo())
    }

    @Test
    fun lastLoginOneTapLogsTheRecordedUserIn() {
        val user = store.user("u-last").apply { name = "上次" }
        LoginRecordModel.saveLoginRecord(com.login.base.repository.bean.LoginRecord().apply {
            uuId = user.uuid; loginTypeName = com.login.base.repository.LoginType.PHOHE.loginTypeName(); userName = "上次"
        })
        val (_, page) = loginPage()
        assertEquals(View.VISIBLE, page.findViewById<View>(LR.id.last_login_view).visibility)
        page.findViewById<CheckBox>(LR.id.cb_last_login_agreement).isChecked = true
        page.findViewById<View>(LR.id.tv_last_login).performClick()
        until("page closed") { page.isFinishing }
        until("app user") { UserSdkManager.getLoginUserId() == user.uuid }
    }

    @Test
    fun weChatFromTheLastLoginPanelFailsWithItsOwnAnswerAndKeepsTheRecord() {
        LoginRecordModel.saveLoginRecord(com.login.base.repository.bean.LoginRecord().apply {
            uuId = store.user("u-kept").uuid; loginTypeName = com.login.base.repository.LoginType.PHOHE.loginTypeName(); userName = "上次"
        })
        val (_, page) = loginPage()
        page.findViewById<CheckBox>(LR.id.cb_last_login_agreement).isChecked = true
        page.findViewById<View>(LR.id.tv_other_wx).performClick()
        until("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("您未安装微信或者微信版本太低！", ShadowToast.getTextOfLatestToast())
        assertNotNull(LoginRecordModel.getLoginRecord())
    }

    @Test
    fun anonymousAccountBindsThePhoneInsteadOfANewLogin() {
        val anon = store.user("u-anon").apply { accountType = 0 }
        UserAccountModel.saveUserInfo(UserInfo().apply { uuid = anon.uuid; accountType = 0 })
        val (_, page) = loginPage()
        typePhoneAndGo(page, "13933334444")
        enterCode(opened(), "13933334444")
        until("page closed") { page.isFinishing }
        assertEquals("13933334444", anon.phone)
        assertEquals(1, anon.accountType)
        assertEquals(anon.uuid, UserAccountModel.getUserInfo()!!.uuid)
    }

    @Test
    fun profileEditsReachTheAccount() {
        val user = loggedIn("u-edit")
        val done = mutableListOf<Any?>()
        BLA.uploadNickName(user.uuid, "新名字", object : INicknameChangeCallback {
            override fun onComplete(name: String?) { done += name }
            override fun onError(code: Int, message: String?) { done += code }
        })
        BLA.uploadSex(2, object : ISexUploadCallback {
            override fun onComplete(sex: Int) { done += sex }
            override fun onError(code: Int, message: String?) { done += message }
        })
        BLA.uploadBrithDay(946_684_800_000L, object : IBirthUploadCallback {
            override fun onComplete(birthDayInMills: Long) { done += birthDayInMills }
            override fun onError(code: Int, message: String?) { done += message }
        })
        until("answers") { done.size == 3 }
        assertEquals(setOf("新名字", 2, 946_684_800_000L), done.toSet())
        assertEquals("新名字", user.name)
        assertEquals(2, user.sex)
        assertEquals(946_684_800L, user.birthday)
    }

    @Test
    fun invitesJoinListAndLeaveTheGroup() {
        val master = store.user("u-master")
        val member = loggedIn("u-member")
        val got = mutableListOf<Any?>()
        val cb = object : IInviteCallback {
            override fun onSuccess(userInfo: UserInfo?) { got += "ok" }
            override fun onFailed(code: Int, message: String?) { got += code }
        }
        BLA.addInvite(member.uuid, master.inviteCode, cb)
        until("joined") { got.isNotEmpty() }
        assertEquals(master.uuid, member.master)
        BLA.fetchInviteGroupInfo(master.uuid, object : IInviteGroupCallback {
            override fun onSuccess(members: MutableList<UserInfo.Partner>?) { got += members?.map { it.uuid } }
            override fun onFailed(code: Int, message: String?) { got += code }
        })
        until("members") { got.size == 2 }
        assertEquals(listOf(member.uuid), got[1])
        BLA.cancelInvite(master.uuid, member.uuid, cb)
        until("left") { got.size == 3 }
        assertEquals(listOf("ok", listOf(member.uuid), "ok"), got)
        assertNull(member.master)
    }

    @Test
    fun freeVipClaimAnswersThroughItsCallback() {
        // the claim's path is hidden like the user query's, so the stand-in answers it with the user:
        // a known account succeeds, an unknown one fails, and a failure other than 1015 reads "领取失败"
        loggedIn("u-free")
        val got = mutableListOf<Any?>()
        val cb = object : com.login.base.api.IObtainResultCallback {
            override fun onSuccess() { got += "ok" }
            override fun onFailed(code: Int, message: String?) { got += "$code $message" }
        }
        BLA.obtainFreeVip(cb)
        until("claimed") { got.size == 1 }
        BLA.obtainFreeVip("u-nobody", cb)
        until("refused") { got.size == 2 }
        assertEquals(listOf("ok", "-1 领取失败"), got)
    }
}
