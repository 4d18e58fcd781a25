package com.alsanex.lipsync

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.activity.OnboardActivity
import com.alsanex.lipsync.ui.activity.SplashActivity
import com.alsanex.lipsync.utils.CacheUtils
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** App start, splash routing and the first-run consent dialogs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    init {
        TestServer.server
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    private fun splash(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(3) { idle(); Thread.sleep(50) }
        return activity
    }

    private fun dialog(activity: SplashActivity, tag: String): DialogFragment =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    private fun click(dialog: DialogFragment, id: Int) {
        dialog.requireView().findViewById<TextView>(id).performClick()
        idle()
    }

    @Test
    fun appStartInitialisesStorageAndRxHandlerWithoutConsent() {
        assertNotNull(RxJavaPlugins.getErrorHandler())
        assertFalse(CacheUtils.getMMKV().getBoolean("cache_policy_agreement", false))
    }

    @Test
    fun agreeingStoresConsentAndOpensOnboarding() {
        val activity = splash()
        val first = dialog(activity, "QpPrivacyDialog")
        click(first, com.valmelor.qp.R.id.tv_positive)
        repeat(20) { idle(); Thread.sleep(50) }
        assertTrue(CacheUtils.getMMKV().getBoolean("cache_policy_agreement", false))
        assertFalse(UserSdkManager.isTourist())
        assertEquals(OnboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyLinkOpensTheWebView() {
        val activity = splash()
        val content = dialog(activity, "QpPrivacyDialog").requireView()
            .findViewById<TextView>(com.valmelor.qp.R.id.tv_privacy_content).text as android.text.Spanned
        val links = content.getSpans(0, content.length, android.text.style.ClickableSpan::class.java)
        assertEquals(2, links.size)
        links.first { content.subSequence(content.getSpanStart(it), content.getSpanEnd(it)).toString() == "《隐私政策》" }
            .onClick(TextView(activity))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(com.alsanex.lipsync.ui.activity.WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("隐私政策", next.getStringExtra("web_title"))
    }

    @Test
    fun decliningTwiceEntersTouristMode() {
        val activity = splash()
        click(dialog(activity, "QpPrivacyDialog"), com.valmelor.qp.R.id.tv_negative)
        val second = dialog(activity, "QpPrivacy2Dialog")
        assertEquals("进入游客模式", second.requireView().findViewById<TextView>(com.valmelor.qp.R.id.tv_negative).text.toString())
        click(second, com.valmelor.qp.R.id.tv_negative)
        assertTrue(UserSdkManager.isTourist())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("tourist", false))
    }

    @Test
    fun storedConsentRoutesByFirstInstall() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        assertEquals(OnboardActivity::class.java.name, shadowOf(splash()).nextStartedActivity.component!!.className)
        CacheUtils.getMMKV().saveBoolean("first_install_app", false)
        val intent = android.content.Intent(ApplicationProvider.getApplicationContext(), SplashActivity::class.java)
            .putExtra("tabIndex", 1)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("tabIndex", 0))
    }
}
