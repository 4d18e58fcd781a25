package com.alsanex.lipsync

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.manager.InitSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.activity.OnboardActivity
import com.alsanex.lipsync.ui.activity.SplashActivity
import com.alsanex.lipsync.utils.CacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The first-run questionnaire, from the splash screen to the cashier. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OnboardTest {
    init {
        TestServer.server
    }

    @get:Rule val rule = createEmptyComposeRule()

    /** The node of [text] on the page shown: the last one (the pager keeps earlier pages composed). */
    private fun shownIndex(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().lastIndex

    private fun wait(text: String) = rule.waitUntil(15_000) { shownIndex(text) >= 0 }

    private fun tap(text: String, advance: Long = 0) {
        rule.mainClock.advanceTimeBy(advance)
        wait(text)
        rule.onAllNodesWithText(text)[shownIndex(text)].performClick()
        rule.waitForIdle()
    }

    @Test
    fun questionnaireSendsProfileAndOpensCashier() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        CacheUtils.getMMKV().saveBoolean("first_install_app", true)
        // what AppApplication.onCreate runs when consent is stored
        InitSdkManager.preInitStatistic(app); InitSdkManager.preInit(app); InitSdkManager.initSdk(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(3) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardActivity::class.java.name, intent.component!!.className)
        lateinit var onboard: OnboardActivity
        ActivityScenario.launch<OnboardActivity>(intent).onActivity { onboard = it }

        tap("男性", 1000); tap("23~35岁", 1000)
        tap("会", 3000)
        wait("我将根据您的方向定制不同功能")
        rule.onAllNodesWithContentDescription("Back")[0].performClick(); rule.waitForIdle()
        tap("会", 3000)
        tap("知识类", 3000); tap("继续", 4000)
        tap("反复录制太耗时", 5000)
        tap("开启智能AI之旅", 1000)
        assertFalse(CacheUtils.getMMKV().getBoolean("first_install_app", true))
        assertEquals(1, UserSdkManager.getUserGender())
        tap("立即体验", 12000)
        rule.mainClock.advanceTimeBy(12000); rule.waitForIdle()

        val cashier = shadowOf(onboard).nextStartedActivity
        assertEquals(CashierActivity::class.java.name, cashier.component!!.className)
        assertTrue(cashier.getBooleanExtra("fromOnboarding", false))
        assertTrue(onboard.isFinishing)
        val deadline = System.currentTimeMillis() + 10_000
        while (TestServer.server.store.events.none { "luck_user_profile" in it } && System.currentTimeMillis() < deadline) {
            rule.waitForIdle(); Thread.sleep(100)
        }
        assertTrue(TestServer.server.store.events.any { "luck_user_profile" in it && "23~35" in it })

        // closing the cashier opened from onboarding lands on the main screen
        val pay = Robolectric.buildActivity(CashierActivity::class.java, cashier).setup().get()
        rule.waitForIdle()
        pay.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        assertEquals(MainActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
    }
}
