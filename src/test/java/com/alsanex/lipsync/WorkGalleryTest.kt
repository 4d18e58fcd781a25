package com.alsanex.lipsync

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.InitSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.MyWorkDetailActivity
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.utils.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Saving a finished work to the gallery, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WorkGalleryTest {
    init {
        TestServer.server
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun storageTipThenDownloadSavesTheWorkToMovies() {
        // The Application exists before the test stores consent: start the SDKs as AppApplication does with it.
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        InitSdkManager.initSdk(app)
        UserSdkManager.setIsTourist(false)
        val uid = "u" + System.nanoTime()
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = uid, accountType = 1, workPrivilegeRemain = 1))
        val store = TestServer.server.store
        val work = standin.Work(store.newId("W"), uid, 2, "成片", 1).apply {
            code = 10; video = "template_m101.mp4"; cover = "template_m101.png"; store.works += this
        }
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100, 100, 100) // room for okdownload
        val keep = File(app.getExternalFilesDir(null), "keep.txt").apply { writeText("x") }
        val intent = MyWorkDetailActivity.getIntent(app, work.workNo, "", false)
        val detail = Robolectric.buildActivity(MyWorkDetailActivity::class.java, intent).setup().get()
        until { detail.findViewById<View>(R.id.work_error_layout).visibility == View.GONE }
        detail.findViewById<View>(R.id.work_download_btn).performClick()
        ShadowLooper.idleMainLooper()
        val tip = detail.supportFragmentManager.findFragmentByTag("QpPrefixPermissionDialog") as DialogFragment
        shadowOf(app).grantPermissions(PermissionUtils.getStoragePermission())
        tip.requireView().findViewById<TextView>(com.valmelor.qp.R.id.tv_positive).performClick()
        until { ShadowToast.getLatestToast() != null }
        assertEquals("视频已保存到相册", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tip).text.toString())
        assertTrue(keep.exists()) // only earlier "_work.mp4" downloads are cleared
    }
}
