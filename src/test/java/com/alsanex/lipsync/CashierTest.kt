package com.alsanex.lipsync

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.player.support.PrePayResult
import app.player.support.PrefixConfirmListener
import com.melvetro.pay.module.pay.ali.AliPayer
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableCreate
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONObject
import com.alsanex.lipsync.constant.PayStatus
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.InitSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.activity.OnboardActivity
import com.alsanex.lipsync.ui.fragment.MonthVipFragment
import com.alsanex.lipsync.ui.fragment.MyTabFragment
import com.alsanex.lipsync.utils.CacheUtils
import com.login.base.repository.UserAccountModel
import com.login.base.repository.bean.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The cashier and the month-VIP offer against the stand-in pay backend; WeChat and Alipay answer unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CashierTest {
    init {
        TestServer.server
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = TestServer.server.store
    private var uuid = ""

    /** Consent stored and the SDKs started as after the consent dialog; a signed-in user new to the server. */
    @Before
    fun signedIn() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        CacheUtils.getMMKV().saveBoolean("first_install_app", false)
        InitSdkManager.preInitStatistic(app); InitSdkManager.preInit(app); InitSdkManager.initSdk(app)
        uuid = store.newUuid()
        UserSdkManager.setIsTourist(false)
        UserAccountModel.saveUserInfo(UserInfo().apply { this.uuid = this@CashierTest.uuid })
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = uuid, accountType = 1))
    }

    /** The screen [from] started, built from the intent it started it with. */
    private fun <T : android.app.Activity> opened(from: android.app.Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The cashier as CashierActivity.startPay opens it, its plans loaded. */
    private fun cashier(): CashierActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CashierActivity.startPay(host)
        return opened(host, CashierActivity::class.java).also { a -> until("plans") { a.viewModel.goodsList.value != null } }
    }

    /** Agreement not ticked: the buy button opens the agreement sheet, whose confirm pays. */
    private fun pay(a: CashierActivity, method: String) {
        compose.onNodeWithText(method).performClick()
        compose.onNodeWithText("立即开通").performClick()
        compose.onNodeWithText("同意并继续").performClick()
        until("pay answer") { a.viewModel.payStatus.value in listOf(PayStatus.PayFailed, PayStatus.PayCancel, PayStatus.QueryingSuccess) }
    }

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_tip)?.text?.toString()

    private fun orders() = store.orders.values.filter { it.uuid == uuid }

    @Test
    fun plansAreListedWithTheirPrices() {
        val a = cashier()
        assertEquals(listOf("月度会员", "年度会员"), a.viewModel.goodsList.value!!.map { it.name })
        compose.onNodeWithText("年度会员").assertExists()
        compose.onNodeWithText("198.00").assertExists()
        assertEquals(null, toast())
    }

    @Test
    fun onboardingCouponComesFromAttributesExtension() {
        val first = store.seed.goods[0] as MutableMap<String, Any?>
        val saved = first["attributes_extension"]
        try {
            for ((ext, coupon) in listOf("{\"coupon\":\"10\"}" to 10, null to 0)) {
                first["attributes_extension"] = ext
                val onboardScreen = Robolectric.buildActivity(OnboardActivity::class.java).setup()
                val onboard = onboardScreen.get()
                onboard.startCashierActivity()
                val screen = Robolectric.buildActivity(CashierActivity::class.java, shadowOf(onboard).nextStartedActivity).setup()
                val a = screen.get()
                until("plans") { a.viewModel.goodsList.value != null }
                assertEquals(coupon, a.viewModel.coupon)
                assertEquals(68, a.viewModel.priceOld)
                assertEquals(38 + coupon, a.viewModel.priceNew)
                until("discount hint") { a.viewModel.showVipDiscount.value }
                // destroyed, so the offer's countdown doesn't keep running into the next tests
                screen.pause().stop().destroy(); onboardScreen.pause().stop().destroy()
            }
        } finally {
            first["attributes_extension"] = saved
        }
    }

    @Test
    fun weChatPayEndsUnpaidWithoutTheWeChatApp() {
        val a = cashier()
        pay(a, "微信支付")
        assertEquals(PayStatus.PayFailed, a.viewModel.payStatus.value)
        assertEquals("您未安装微信或者微信版本太低！", toast())
        assertEquals(1, orders().size)
        assertFalse(orders().single().paid)
        assertFalse(a.isFinishing)
    }

    @Test
    /** The served SDK answers: under Robolectric's clock (starting near 0) its 3-second repeat guard answers 5000 before any request. */
    fun aliPayEndsUnpaid() {
        val a = cashier()
        pay(a, "支付宝")
        assertEquals(PayStatus.PayFailed, a.viewModel.payStatus.value)
        assertEquals("支付失败", toast())
        assertEquals("2", orders().single().reported) // the app reports the failure; the order stays unpaid
        assertFalse(orders().single().paid)
        assertFalse(UserSdkManager.getBaseUserInfo()?.isVip == true)
        assertFalse(a.isFinishing)
    }

    /**
     * Test code only, as the payment provider: the order is confirmed on the server and the Alipay
     * app's answer (9000) takes the place of the SDK call that AliPayer's source makes.
     */
    private fun alipayAnswersPaid() = RxJavaPlugins.setOnFlowableAssembly { f ->
        val src = (f as? FlowableCreate<*>)?.let { FlowableCreate::class.java.getDeclaredField("source").apply { isAccessible = true }.get(it) }
        if (src !is PrefixConfirmListener || src.kind != 2) return@setOnFlowableAssembly f
        val orderId = JSONObject((src.target as AliPayer).payData).getString("orderId")
        store.confirmPaid(orderId)
        Flowable.just(PrePayResult(0, 9000, orderId, ""))
    }

    @Test
    fun paidOrderFromTheMyTabRefreshesVipAndClosesTheCashier() {
        store.user(uuid).onceBought = 1 // a returning buyer: no new-user offer on the main screen
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabIndex", 1)).setup().get()
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyTabFragment>().single()
        val vipDesc = my.requireView().findViewById<TextView>(R.id.my_vip_desc)
        assertFalse(vipDesc.text.startsWith("有效期至"))
        my.requireView().findViewById<View>(R.id.my_vip_card).performClick()
        val a = opened(main, CashierActivity::class.java)
        until("plans") { a.viewModel.goodsList.value != null }
        alipayAnswersPaid()
        try {
            pay(a, "支付宝")
        } finally {
            RxJavaPlugins.setOnFlowableAssembly(null)
        }
        assertEquals(PayStatus.QueryingSuccess, a.viewModel.payStatus.value)
        assertTrue(a.isFinishing)
        assertEquals("1", orders().single().reported)
        assertTrue(UserSdkManager.getBaseUserInfo()!!.isVip)
        until("My tab refreshed") { vipDesc.text.startsWith("有效期至") }
    }

    @Test
    fun monthVipOfferPaysThroughTheSamePipeline() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        until("offer") { main.viewModel.showVipDialog.value }
        // what the offer's buy action opens once its animation ends
        MonthVipFragment.newInstance(main, main.viewModel.goodsId, main.viewModel.vipTitle, main.viewModel.newPrice.toString())
        until("month-VIP sheet") { main.supportFragmentManager.findFragmentByTag("MonthVipFragment") != null }
        compose.onNodeWithText("继续").performClick()
        compose.onNodeWithText("同意并继续").performClick()
        until("order") { orders().isNotEmpty() }
        assertEquals(3, (orders().single().goods["id"] as Number).toInt())
        assertFalse(orders().single().paid)
    }

    @Test
    fun payChecksHoldBackThePrepay() {
        val a = cashier()
        // agreement not ticked: the sheet opens, no order
        compose.onNodeWithText("立即开通").performClick()
        compose.onNodeWithText("请同意以下协议").assertExists()
        assertTrue(orders().isEmpty())
        // no network: refused before the prepay
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        compose.onNodeWithText("同意并继续").performClick()
        assertEquals(PayStatus.LoadFailed, a.viewModel.payStatus.value)
        assertEquals("无网络", toast())
        // no signed-in user: refused as well
        shadowOf(cm).setActiveNetworkInfo(net)
        UserSdkManager.clearUserInfo()
        compose.onNodeWithText("立即开通").performClick()
        assertEquals(PayStatus.LoadFailed, a.viewModel.payStatus.value)
        assertEquals("支付失败", a.viewModel.payErrorTxt.value)
        assertTrue(orders().isEmpty())
    }
}
