package com.alsanex.lipsync

import android.app.Application
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.constant.TabIndex
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.InitSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.AllDigitalListActivity
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.activity.MyDigitalDetailActivity
import com.alsanex.lipsync.ui.activity.SettingActivity
import com.alsanex.lipsync.ui.activity.SplashActivity
import com.alsanex.lipsync.ui.fragment.HomeTabFragment
import com.alsanex.lipsync.ui.fragment.MyTabFragment
import com.alsanex.lipsync.ui.fragment.TemplatesFragment
import com.alsanex.lipsync.utils.CacheUtils
import com.login.base.repository.UserAccountModel
import com.login.base.repository.bean.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import android.os.Looper
import android.os.SystemClock
import standin.Human
import standin.Work
import java.time.Duration

/** The main screen, its Home and My tabs and the new-user VIP offer, each reached from the splash screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MainShellTest {
    init {
        TestServer.server
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = TestServer.server.store

    /** Runs the main looper's tasks due within [ms], one at a time (an endless animation never lets it go idle). */
    private fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        for (i in 0 until 5000) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) break
            looper.runOneTask()
        }
        if (SystemClock.uptimeMillis() < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()))
    }

    /** TestServer's wait stepping with [idle]: the offer's endless animation never lets idleMainLooper(100 ms) return. */
    private fun until(what: String, ok: () -> Boolean) = until(what, { idle(100) }, ok)

    /** The app started with consent stored and onboarding done: splash → MainActivity with the intent it builds. */
    private fun main(splashExtras: Intent.() -> Unit = {}): MainActivity {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        CacheUtils.getMMKV().saveBoolean("first_install_app", false)
        InitSdkManager.preInitStatistic(app); InitSdkManager.preInit(app); InitSdkManager.initSdk(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).apply(splashExtras))
            .setup().get()
        idle()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun loggedIn(uuid: String): standin.User {
        val user = store.user(uuid).apply { name = "小明"; phone = "13800000000" }
        UserSdkManager.setIsTourist(false)
        UserAccountModel.saveUserInfo(UserInfo().apply { this.uuid = uuid })
        UserSdkManager.updateUserInfo(UserBaseInfo(nickname = "小明", userId = uuid, accountType = 1))
        return user
    }

    private fun next(a: android.app.Activity) = shadowOf(a).nextStartedActivity?.component?.className

    private fun shown(a: MainActivity) = a.supportFragmentManager.fragments.filter { it is HomeTabFragment || it is MyTabFragment }
        .filter { !it.isHidden }.map { it.javaClass }

    @Test
    fun mainScreenSwitchesTabsAndExitsOnDoubleBack() {
        UserSdkManager.clearUserInfo(); UserAccountModel.clearUserInfo()
        val a = main()
        assertEquals(TabIndex.HOME, a.lastTabIndex)
        assertEquals(listOf(HomeTabFragment::class.java), shown(a))
        a.findViewById<View>(R.id.myTabLayout).performClick(); idle(400)
        assertEquals(TabIndex.MY, a.lastTabIndex)
        assertEquals(listOf(MyTabFragment::class.java), shown(a))
        a.onBackPressedDispatcher.onBackPressed(); idle(400) // on My: back to Home
        assertEquals(TabIndex.HOME, a.lastTabIndex)
        assertFalse(a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed(); idle(3000) // the window passes
        a.onBackPressedDispatcher.onBackPressed()
        assertFalse(a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed() // second press within 2.5 s
        assertTrue(a.isFinishing)
    }

    @Test
    fun homeTabShowsCategoriesAndPaywallEventOpensCashier() {
        val a = main()
        val home = a.supportFragmentManager.fragments.filterIsInstance<HomeTabFragment>().single()
        until("categories") { home.viewPager2?.adapter?.itemCount == 3 }
        until("templates page") { home.childFragmentManager.fragments.any { it is TemplatesFragment } }
        val titles = mutableListOf<String>()
        fun collect(v: View) { if (v is TextView) titles += v.text.toString(); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(home.requireView().findViewById(R.id.home_magic_indicator))
        assertEquals(store.seed.templateCategories.map { it.name }, titles)
        // a tap on the banner video (its gesture detector; the stand-in playback may show the error cover on top):
        // the sound cover asks for the paywall
        val video = home.requireView().findViewById<android.view.ViewGroup>(R.id.home_video_container)
        until("video") { video.childCount > 0 }
        val t = SystemClock.uptimeMillis()
        video.getChildAt(0).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        video.getChildAt(0).onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(500)
        assertEquals(CashierActivity::class.java.name, next(a))
    }

    @Test
    fun myTabShowsAssetsAndOpensTheirScreens() {
        val user = loggedIn("u-my")
        store.humans += Human("h-my", user.uuid, "我的数字人", "h.mp4", "h.png", "", "").apply { code = 10 }
        store.works += Work("w-my", user.uuid, 2, "作品一", 1).apply { code = 10 }
        val a = main { putExtra("tabIndex", TabIndex.MY.code) }
        assertEquals(TabIndex.MY, a.lastTabIndex)
        val my = a.supportFragmentManager.fragments.filterIsInstance<MyTabFragment>().single()
        val root = my.requireView()
        val list = root.findViewById<RecyclerView>(R.id.my_digital_list)
        until("digital humans") { (list.adapter?.itemCount ?: 0) == 2 }
        until("work count") { my.titleViews.getOrNull(0)?.text == "作品(1)" }
        assertEquals("小明", root.findViewById<TextView>(R.id.user_nickname_big).text.toString())
        assertEquals("立即开通", root.findViewById<TextView>(R.id.my_vip_btn).text.toString())

        root.findViewById<View>(R.id.my_vip_card).performClick()
        assertEquals(CashierActivity::class.java.name, next(a))
        root.findViewById<View>(R.id.my_setting_btn).performClick()
        assertEquals(SettingActivity::class.java.name, next(a))
        root.findViewById<View>(R.id.my_all_digital_list).performClick()
        assertEquals(AllDigitalListActivity::class.java.name, next(a))
        list.measure(0, 0); list.layout(0, 0, 1000, 600)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(MyDigitalDetailActivity::class.java.name, next(a))
    }

    @Test
    fun newUserGetsTheMonthVipOffer() {
        loggedIn("u-new")
        val a = main()
        until("offer") { a.viewModel.showVipDialog.value }
        assertEquals(3, a.viewModel.goodsId)
        // the offer's animation runs about 4.6 s, then the purchase sheet opens
        until("purchase sheet") { a.supportFragmentManager.findFragmentByTag("MonthVipFragment") != null }
    }

    @Test
    fun touristHidesTabBarAndGetsNoOffer() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", false)
        UserSdkManager.setIsTourist(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val intent = shadowOf(splash).nextStartedActivity
        assertTrue(intent.getBooleanExtra("tourist", false))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val a = controller.get()
        idle(500)
        assertEquals(View.GONE, a.findViewById<View>(R.id.bottomTabLayout).visibility)
        assertFalse(a.viewModel.showVipDialog.value)
        // a new intent selects the tab it asks for
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("tabIndex", 1)); idle(400)
        assertEquals(TabIndex.MY, a.lastTabIndex)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.bottomTabLayout).visibility)
    }
}
