package com.alsanex.lipsync

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.player.support.PayCallbackHolder
import com.alsanex.lipsync.constant.PayStatus
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.InitSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.utils.CacheUtils
import com.login.base.repository.UserAccountModel
import com.login.base.repository.bean.UserInfo
import com.melvetro.pay.module.pay.wx.WxPayResponseActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** WeChat's pay answer comes back through the alias <applicationId>.wxapi.WXPayEntryActivity to the pay that started it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class WxPayCallbackTest {
    init {
        TestServer.server
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Test code only, as the device: the WeChat app installed, signed with the certificate the SDK checks for. */
    private fun weChatInstalled() {
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(WECHAT_CERT))
        })
    }

    /** Test code only, as the WeChat app: the PayResp sent back to the entry activity, as the app writes it. */
    private fun payAnswer(errCode: Int): Intent {
        val bundle = Bundle()
        PayResp().apply { this.errCode = errCode }.toBundle(bundle)
        val content = "weixin://sendresp?appid=${app.packageName}"
        val sdk = Build.VERSION.SDK_INT
        return Intent().setComponent(ComponentName(app, "com.alsanex.lipsync.wxapi.WXPayEntryActivity"))
            .putExtras(bundle)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, "com.tencent.mm"))
    }

    @Test
    fun cancelFromWeChatReachesTheCashierThatPaid() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        CacheUtils.getMMKV().saveBoolean("first_install_app", false)
        InitSdkManager.preInitStatistic(app); InitSdkManager.preInit(app); InitSdkManager.initSdk(app)
        val uuid = TestServer.server.store.newUuid()
        UserSdkManager.setIsTourist(false)
        UserAccountModel.saveUserInfo(UserInfo().apply { this.uuid = uuid })
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = uuid, accountType = 1))
        weChatInstalled()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CashierActivity.startPay(host)
        val a = Robolectric.buildActivity(CashierActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        until("plans") { a.viewModel.goodsList.value != null }
        compose.onNodeWithText("微信支付").performClick()
        compose.onNodeWithText("立即开通").performClick()
        compose.onNodeWithText("同意并继续").performClick()
        until("pay sent to WeChat") { PayCallbackHolder.callback != null }
        assertFalse(a.viewModel.payStatus.value == PayStatus.PayCancel)

        val intent = payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals(WxPayResponseActivity::class.java.name, app.packageManager.getActivityInfo(intent.component!!, 0).targetActivity)
        val entry = Robolectric.buildActivity(WxPayResponseActivity::class.java, intent).setup().get()
        until("cancel reported") { a.viewModel.payStatus.value == PayStatus.PayCancel }
        assertTrue(entry.isFinishing)
        assertNull(PayCallbackHolder.callback)
        assertFalse(a.isFinishing)
    }

    private companion object {
        const val WECHAT_CERT =
            "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
    }
}
