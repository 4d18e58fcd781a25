package com.alsanex.lipsync

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.adapter.MyWorkItemAdapter
import com.alsanex.lipsync.utils.CacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Batch delete of works from the My tab's edit mode, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WorksBatchDeleteTest {
    init {
        TestServer.server
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Context>()
    private val store get() = TestServer.server.store

    @Test
    fun editModeSelectsTwoWorksAndDeletesThemTogether() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        UserSdkManager.setIsTourist(false)
        val uid = "u" + System.nanoTime()
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = uid, accountType = 1, workPrivilegeRemain = 1))
        store.user(uid).workRemain = 1
        repeat(2) {
            store.works += standin.Work(store.newId("W"), uid, 2, "成片", 1).apply {
                code = 10; video = "template_m101.mp4"; cover = "template_m101.png"
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabIndex", 1)).setup().get()
        val root = main.window.decorView
        val a = until {
            (root.findViewById<RecyclerView>(R.id.work_recyclerView)?.adapter as MyWorkItemAdapter?)?.takeIf { it.data.size == 2 }
        }
        root.findViewById<View>(R.id.my_work_manager_text).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.my_work_delete_layout).visibility)
        repeat(2) { i ->
            a.getOnItemClickListener()!!.onItemClick(a, a.createViewHolder(android.widget.FrameLayout(app), 0).itemView, i)
            ShadowLooper.idleMainLooper()
        }
        root.findViewById<View>(R.id.my_work_delete_layout).performClick()
        ShadowLooper.idleMainLooper()
        compose.onNodeWithText("确认").performClick()
        until { store.works.none { it.owner == uid } }
        until { a.data.isEmpty() }
        assertTrue(store.works.none { it.owner == uid })
    }
}
