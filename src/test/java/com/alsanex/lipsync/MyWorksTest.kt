package com.alsanex.lipsync

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.entity.SubmitWorkResult
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.AppActivityManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.manager.WorkMakingManager
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.EditTemplateActivity
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.activity.MyWorkDetailActivity
import com.alsanex.lipsync.ui.adapter.MyWorkItemAdapter
import com.alsanex.lipsync.ui.fragment.MyTabFragment
import com.alsanex.lipsync.ui.fragment.MyWorkFragment
import com.alsanex.lipsync.utils.CacheUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The My tab's works grid and the background making poll, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MyWorksTest {
    init {
        TestServer.server
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = TestServer.server.store

    private fun user(uid: String, remain: Int) {
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = uid, accountType = 1, workPrivilegeRemain = remain))
        store.user(uid).workRemain = remain
    }

    private fun login(): String {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        UserSdkManager.setIsTourist(false)
        return ("u" + System.nanoTime()).also { user(it, 1) }
    }

    /** A work (type 2) or draft (type 1) in the store; code 1 making, 10 finished, 11 failed. */
    private fun work(uid: String, type: Int, code: Int) = standin.Work(store.newId("W"), uid, type, "成片", 1).apply {
        this.code = code; video = "template_m101.mp4"; cover = "template_m101.png"; store.works += this
    }

    private fun grid(main: MainActivity, type: String): MyWorkItemAdapter = until {
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyTabFragment>().firstOrNull()
        val f = my?.childFragmentManager?.fragments?.filterIsInstance<MyWorkFragment>()
            ?.firstOrNull { it.arguments?.getString("workType") == type }
        (f?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.work_recyclerView)?.adapter as MyWorkItemAdapter?)
            ?.takeIf { it.data.isNotEmpty() }
    }

    private fun click(a: MyWorkItemAdapter, i: Int = 0) {
        a.getOnItemClickListener()!!.onItemClick(a, a.createViewHolder(FrameLayout(app), 0).itemView, i)
        ShadowLooper.idleMainLooper()
    }

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_tip)?.text?.toString()

    private fun next(main: MainActivity, cls: Class<*>): Intent =
        until { shadowOf(main).nextStartedActivity }.also { assertEquals(cls.name, it.component!!.className) }

    @Test
    fun myTabPollsAMakingWorkUntilFinishedThenOpensItAndADraftOpensTheEditor() {
        val uid = login()
        val making = work(uid, 2, 1)
        val draft = work(uid, 1, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.myTabLayout).performClick()
        val a = grid(main, "work")
        click(a)
        until { toast() == "作品正在制作中，请稍等" }
        click(a) // within 3 s: refused without a request
        assertEquals("正在制作中，请稍等", toast())
        assertEquals(1, making.polls)
        while (!a.data[0].isFinished) {
            val shown = ShadowToast.shownToastCount()
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            click(a)
            until { a.data[0].isFinished || ShadowToast.shownToastCount() > shown }
        }
        assertEquals(3, making.polls)
        click(a)
        assertEquals(making.workNo, next(main, MyWorkDetailActivity::class.java).getStringExtra("workId"))

        main.supportFragmentManager.fragments.filterIsInstance<MyTabFragment>().single().viewPager2!!.currentItem = 1
        click(grid(main, "draft"))
        val edit = next(main, EditTemplateActivity::class.java)
        assertEquals(draft.workNo, edit.getStringExtra("workId"))
        assertEquals("draft", edit.getStringExtra("workType"))
    }

    @Test
    fun failedWorkReopensTheEditorWhileWorksRemainElseTheCashier() {
        val uid = login()
        // Each test has a new Application: track its screens as InitSdkManager does.
        app.registerActivityLifecycleCallbacks(AppActivityManager)
        while (true) AppActivityManager.getTopActivity()?.finish() ?: break
        val failed = work(uid, 2, 11)
        val making = work(uid, 2, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabIndex", 1)).setup().get()
        val a = grid(main, "work")
        val row = a.data.indexOfFirst { it.workNo == failed.workNo }
        val makingRow = a.data.indexOfFirst { it.workNo == making.workNo }
        click(a, row)
        next(main, EditTemplateActivity::class.java)
        user(uid, 0)
        click(a, row)
        next(main, CashierActivity::class.java)

        // The making work fails: the background poll turns its row to failed and shows the banner,
        // also after a MainActivity was destroyed (which releases WorkMakingManager).
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        making.code = 11
        for ((remain, screen) in listOf(0 to CashierActivity::class.java, 1 to EditTemplateActivity::class.java)) {
            user(uid, remain)
            WorkMakingManager.enqueueWork(SubmitWorkResult(making.workNo, "", 0, 1, 1))
            val banner = until { findText(main.window.decorView, "作品制作失败，点击重新制作") }
            assertTrue(a.data[makingRow].isFailed)
            banner.performClick()
            next(main, screen)
        }
    }

    @Test
    fun offlineNextPageOfWorksMarksTheFooterFailed() {
        val uid = login()
        repeat(11) { work(uid, 2, 10) }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabIndex", 1)).setup().get()
        val a = grid(main, "work")
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        cm.setActiveNetworkInfo(null)
        a.loadMoreModule.loadMoreToLoading()
        until { a.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
    }

    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }
}
