package com.alsanex.lipsync

import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.ui.activity.MainActivity
import com.melvetro.channel.id.DeviceIdentity
import com.melvetro.channel.id.store.IdentityStore
import com.tencent.mmkv.MMKV
import com.valmelor.qp.config.QpUIConfig
import com.valmelor.qp.entity.PermissionDescriptionItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import qp.dialog.privacy.BlueGradientPrivacyDialog
import qp.dialog.privacy.BluePrivacyDialog
import qp.dialog.privacy.OceanPrivacyDialog
import qp.dialog.privacy.SeniorPrivacyDialog

/** Device identity through the brand providers and its cache; the privacy dialogs' permission rows. */
@RunWith(RobolectricTestRunner::class)
class IdentityPrivacyTest {
    init {
        TestServer.server
    }

    private val app get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun clearIdentity() {
        listOf("sSaveId", "sSaveId2").forEach { IdentityStore::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        MMKV.defaultMMKV().apply { removeValueForKey("identityAd"); removeValueForKey("identityAd2") }
    }

    private fun fetch(): Triple<String, Int, List<String>> {
        var r: Triple<String, Int, List<String>>? = null
        DeviceIdentity.fetchOAID(app) { m, c, ids -> r = Triple(m, c, ids.toList()) }
        return r!!
    }

    @Test
    fun vivoProviderAnswersOnceThenTheCache() {
        ShadowBuild.setBrand("vivo")
        val info = ProviderInfo().apply { authority = "com.vivo.vms.IdProvider"; packageName = app.packageName; name = StatsChannelTest.VivoOaidProvider::class.java.name }
        Robolectric.buildContentProvider(StatsChannelTest.VivoOaidProvider::class.java).create(info)
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        assertEquals(Triple("success_vivo", 1, listOf(StatsChannelTest.OAID)), fetch())
        assertEquals(Triple("id_exist", 30001, listOf(StatsChannelTest.OAID, "")), fetch())
    }

    @Test
    fun unsupportedDeviceIsTriedOnce() {
        ShadowBuild.setBrand("vivo")
        assertEquals(Triple("id_no_support_vivo", 30004, listOf<String>()), fetch())
        assertEquals(Triple("id_unable", 30002, listOf<String>()), fetch())
        clearIdentity()
        ShadowBuild.setBrand("acme")
        assertEquals("id_no_support_un", fetch().first)
    }

    @Test
    fun privacyDialogsNumberPermissionRows() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tourist", true)).setup().get()
        val config = QpUIConfig().apply {
            listOf("相机" to "拍照", "存储" to "保存").forEach { (n, d) ->
                permissionList.add(PermissionDescriptionItem(PermissionDescriptionItem.create().apply { name = n; description = d }))
            }
        }
        listOf(BluePrivacyDialog().apply { uiConfig = config }, OceanPrivacyDialog().apply { uiConfig = config },
            SeniorPrivacyDialog().apply { uiConfig = config }, BlueGradientPrivacyDialog().apply { uiConfig = config }).forEach {
            main.supportFragmentManager.beginTransaction().add(it, null).commitNow()
            ShadowLooper.idleMainLooper()
            assertEquals("1、相机：拍照\n2、存储：保存", it.requireView().findViewById<TextView>(com.valmelor.qp.R.id.tv_privacy_permission).text.toString())
        }
    }
}
