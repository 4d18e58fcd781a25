package com.alsanex.lipsync

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.activity.OnboardActivity
import com.alsanex.lipsync.ui.activity.SplashActivity
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.utils.PackageUtils
import com.alsanex.lipsync.utils.PermissionUtils
import com.alsanex.lipsync.viewmodel.OnboardViewModel
import app.player.support.DataCenterEventReporter
import app.player.support.DataCenterNetwork
import app.player.support.LaunchInfoStore
import app.player.support.SessionStartConsumer
import com.telrovio.statics.DataCenterClick
import com.telrovio.statics.DataCenterConfig
import com.telrovio.statics.DataCenterSdk
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper

/** Statistics, channel and device identity after consent; the storage permission prompt. */
@RunWith(RobolectricTestRunner::class)
class StatsChannelTest {
    init {
        TestServer.server
        System.setProperty("lipsync.umeng.appKey", UM_KEY)
    }

    private val store get() = TestServer.server.store
    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    /** The phone maker's OAID service, as a vivo phone offers it. */
    class VivoOaidProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("value")).apply { addRow(arrayOf(OAID)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun events(text: String) = synchronized(store) { store.events.count { it.contains(text) } }

    /** A first start on a vivo phone: consent given in the app's dialog, which opens onboarding. */
    private fun agree() {
        ShadowBuild.setBrand("vivo")
        val info = ProviderInfo().apply { authority = "com.vivo.vms.IdProvider"; packageName = app.packageName; name = VivoOaidProvider::class.java.name }
        Robolectric.buildContentProvider(VivoOaidProvider::class.java).create(info)
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        // a first exchange loads its classes in this JVM, so the consent's own exchange isn't lost to its 1 s timeout
        var warm = false
        com.melvetro.channel.CInitSdk.newCCExchange().doExchange(app, "warm-up", object : com.melvetro.channel.api.ICExchangeCallback {
            override fun onAfterChannel(key: String?, map: MutableMap<String, Any>?) { warm = true }
            override fun createUID(oaid: String?): String = oaid ?: ""
        })
        until { warm }
        CacheUtils.getMMKV().remove("cache_policy_agreement")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        until { splash.supportFragmentManager.findFragmentByTag("QpPrivacyDialog") != null }
        (splash.supportFragmentManager.findFragmentByTag("QpPrivacyDialog") as DialogFragment)
            .requireView().findViewById<TextView>(com.valmelor.qp.R.id.tv_positive).performClick()
        var next: Intent? = null
        until { next = shadowOf(splash).nextStartedActivity; next != null }
        assertEquals(OnboardActivity::class.java.name, next!!.component!!.className)
    }

    /** The main screen as a tourist (no login refresh): a screen the data center sees start and stop. */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tourist", true)).setup()

    @Test
    fun consentExchangesChannelAndStartsStatistics() {
        @Suppress("UNCHECKED_CAST")
        (store.seed.attribution as MutableMap<String, String>)[OAID] = "vivo_store"
        agree()
        assertEquals("vivo_store", PackageUtils.getChannelValue(app))
        // Umeng starts with the app's key once consent is given
        assertTrue(UMConfigure.getInitStatus())
        assertEquals(UM_KEY, UMConfigure.sAppkey)
        // the data center reports the cold launch once a screen starts after init
        val main = main()
        until { events("\$\$_session_start") > 0 }
        main.pause().stop()
        // onboarding's answers go to the statistics service (api/app/event)
        OnboardViewModel().apply { gender.intValue = 2 }.sendEvent()
        until { events("luck_user_profile") > 0 }
    }

    /** The clicks stored in the data center's database, once its upload thread is idle. */
    private fun stored() = DataCenterEventReporter.uploadExecutor.submit<Int> {
        LaunchInfoStore.database.query("SELECT * FROM clickInfo", null).use { it.count }
    }.get()

    @Test
    fun dataCenterUploadsAllowedClicksInTensAndWhenTheAppLeaves() {
        agree()
        val main = main()
        DataCenterClick.updateUploadConfig("[\"tap\"]")
        val before = events("\"tap\"")
        repeat(9) { DataCenterClick.onEvent("tap", mapOf("n" to "$it")) }
        DataCenterClick.onEvent("not_listed")
        Thread.sleep(300)
        assertEquals(before, events("\"tap\""))
        DataCenterClick.onEvent("tap")
        assertEquals(0, stored())
        assertTrue(events("\"tap\"") > before)
        // a batch the server can't read (another key) stays stored and goes with the next upload
        val client = DataCenterNetwork.getInstance().apiClient
        DataCenterSdk.init(DataCenterConfig().apply { this.app = main.get().application; httpKey = "wrongKey00000000" })
        repeat(10) { DataCenterClick.onEvent("tap", mapOf("kept" to "$it")) }
        assertEquals(10, stored())
        DataCenterNetwork.getInstance().apiClient = client
        DataCenterClick.onEvent("tap", mapOf("last" to "1"))
        main.pause().stop()
        assertEquals(0, stored())
        assertTrue(events("kept") > 0 && events("last") > 0)
        assertEquals(0, events("not_listed"))
    }

    /** A stored launch report is read back whole, marked as uploading and deleted by its id. */
    @Test
    fun launchReportsAreReadMarkedAndDeletedById() {
        agree()
        SessionStartConsumer("s-1").accept(null)
        val report = LaunchInfoStore.getAll().single { it.uuid == "s-1" }
        assertTrue(report.data.isNotEmpty())
        LaunchInfoStore.updateUploading(report.id, 1)
        assertEquals(1, LaunchInfoStore.getAll().single { it.uuid == "s-1" }.uploading)
        LaunchInfoStore.deleteById(report.id)
        assertTrue(LaunchInfoStore.getAll().none { it.uuid == "s-1" })
    }

    @Test
    fun storageTipNeedsTitleContentAndIcon() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        val onboard = main().get()
        var confirmed = false
        PermissionUtils.showStorageTips(onboard, "") { confirmed = true }
        ShadowLooper.idleMainLooper()
        assertNull(onboard.supportFragmentManager.findFragmentByTag("QpPrefixPermissionDialog"))
        PermissionUtils.showStorageTips(onboard, "用于保存图片") { confirmed = true }
        ShadowLooper.idleMainLooper()
        val tip = onboard.supportFragmentManager.findFragmentByTag("QpPrefixPermissionDialog") as DialogFragment
        tip.requireView().findViewById<TextView>(com.valmelor.qp.R.id.tv_negative).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(confirmed)
        PermissionUtils.showStorageTips(onboard, "用于保存图片") { confirmed = true }
        ShadowLooper.idleMainLooper()
        (onboard.supportFragmentManager.findFragmentByTag("QpPrefixPermissionDialog") as DialogFragment)
            .requireView().findViewById<TextView>(com.valmelor.qp.R.id.tv_positive).performClick()
        assertTrue(confirmed)
    }

    companion object {
        const val OAID = "oaid-vivo-0001"
        const val UM_KEY = "lipsync-umeng-key"
    }
}
