package com.alsanex.lipsync

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.AppActivityManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.EditTemplateActivity
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.ui.activity.SubtitlesEditActivity
import com.alsanex.lipsync.ui.activity.TemplateDetailActivity
import com.alsanex.lipsync.ui.adapter.TemplateItemAdapter
import com.alsanex.lipsync.ui.fragment.HomeTabFragment
import com.alsanex.lipsync.ui.fragment.TemplatesFragment
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.viewmodel.HomeViewModel
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Templates, the editor and scripts, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TemplatesTest {
    init {
        TestServer.server
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Context>()
    private val store get() = TestServer.server.store

    /** A signed-in user with [remain] free works; returns its uuid. */
    private fun login(remain: Int = 1): String {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        UserSdkManager.setIsTourist(false)
        val uid = "u" + System.nanoTime()
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = uid, accountType = 1, workPrivilegeRemain = remain))
        store.user(uid).workRemain = remain
        return uid
    }

    private fun <A : Activity> start(cls: Class<A>, intent: Intent): A {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun templates(main: MainActivity): Pair<TemplatesFragment, TemplateItemAdapter> = until {
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeTabFragment>().firstOrNull()
        val f = home?.childFragmentManager?.fragments?.filterIsInstance<TemplatesFragment>()?.firstOrNull()
        val a = f?.view?.findViewById<RecyclerView>(R.id.sample_recyclerView)?.adapter as TemplateItemAdapter?
        if (a != null && a.data.isNotEmpty()) f!! to a else null
    }

    private fun clickItem(main: MainActivity, f: TemplatesFragment, a: TemplateItemAdapter) {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.sample_recyclerView)
        val holder = a.createViewHolder(rv, a.getItemViewType(0)).also { a.bindViewHolder(it, 0) }
        a.getOnItemClickListener()!!.onItemClick(a, holder.itemView, 0)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun homeFirstRequestComesBackDecryptedIntoTheEntity() {
        login()
        val vm = HomeViewModel()
        vm.loadFirstTemplates()
        until { vm.tabList.value!!.isNotEmpty() }
        assertEquals(listOf("热门", "口播", "带货"), vm.tabList.value!!.map { it.name })
        assertEquals(listOf("M101", "M102", "M103"), vm.firstList.value.map { it.workNo })
        assertTrue(vm.videoUrl.value!!.startsWith(TestServer.server.url))
    }

    @Test
    fun browseTemplatesOpensDetailAndTouristsGetTheTip() {
        login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (f, a) = templates(main)
        assertEquals(listOf("M101", "M102", "M103"), a.data.map { it.workNo })
        assertEquals(LoadMoreStatus.End, a.loadMoreModule.loadMoreStatus)
        clickItem(main, f, a)
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(TemplateDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("M101", detail.getStringExtra("workId"))

        UserSdkManager.setIsTourist(true)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.sample_recyclerView)
        val holder = a.createViewHolder(rv, a.getItemViewType(0)).also { a.bindViewHolder(it, 0) }
        assertEquals(View.GONE, holder.itemView.findViewById<TextView>(R.id.template_item_button).visibility)
        clickItem(main, f, a)
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(main.supportFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment })
        UserSdkManager.setIsTourist(false)
    }

    @Test
    fun offlineTemplatesShowTheStatePageAndRetryLoads() {
        login()
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (f, a) = templates(main)
        cm.setActiveNetworkInfo(null)
        val state = f.stateView!!
        state.findViewById<View>(R.id.retry_button).performClick()
        assertEquals("无法连接到网络", state.findViewById<TextView>(R.id.result_text).text.toString())
        cm.setActiveNetworkInfo(online)
        state.findViewById<View>(R.id.retry_button).performClick()
        until { state.visibility == View.GONE }
        assertEquals(3, a.data.size)
    }

    @Test
    fun templateDetailMakesSameAndExportGoesToMyTab() {
        val uid = login()
        // Each test has a new Application: track its screens as InitSdkManager does, not earlier tests' ones.
        (app as android.app.Application).registerActivityLifecycleCallbacks(AppActivityManager)
        while (true) AppActivityManager.getTopActivity()?.finish() ?: break
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy() // releases WorkMakingManager
        val intent = Intent(app, TemplateDetailActivity::class.java).putExtra("workId", "M102")
        val detail = start(TemplateDetailActivity::class.java, intent)
        until { detail.findViewById<View>(R.id.template_error_layout).visibility == View.GONE }
        detail.findViewById<View>(R.id.template_make_btn).performClick()
        val edit = start(EditTemplateActivity::class.java, shadowOf(detail).nextStartedActivity)
        until { edit.viewModel.voiceInfo.value.first == "V102" }
        assertEquals("H101", edit.viewModel.digitalInfo.value.first)
        compose.onNodeWithText("导出视频").performClick()
        val next = until { shadowOf(edit).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("tabIndex", 0))
        val work = store.works.single { it.owner == uid }
        assertEquals(2, work.type)
        assertEquals("周末去哪儿玩？这三个地方一定不要错过。", work.text)
        until { work.code == 10 }
        val top = AppActivityManager.getTopActivity()!!
        val banner = until { findText(top.window.decorView, "作品制作完成，点击查看") }
        banner.performClick()
        assertEquals(work.workNo, shadowOf(top).nextStartedActivity.getStringExtra("workId"))
    }

    @Test
    fun exportWithoutQuotaGoesToTheCashier() {
        val uid = login(remain = 0)
        val edit = Robolectric.buildActivity(MainActivity::class.java).setup().get().let {
            EditTemplateActivity.startEdit(it, "M101")
            start(EditTemplateActivity::class.java, shadowOf(it).nextStartedActivity)
        }
        until { edit.viewModel.voiceInfo.value.first.isNotEmpty() }
        compose.onNodeWithText("导出视频").performClick()
        assertEquals(CashierActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        assertTrue(store.works.none { it.owner == uid })
    }

    @Test
    fun editScriptLimitsClearsRandomsAndReturnsIt() {
        login()
        val edit = start(EditTemplateActivity::class.java, Intent(app, EditTemplateActivity::class.java).putExtra("workId", "M101"))
        until { edit.viewModel.textInfo.value.isNotEmpty() }
        compose.onNodeWithText(edit.viewModel.textInfo.value).performClick()
        val req = shadowOf(edit).nextStartedActivityForResult.intent
        val subtitles = start(SubtitlesEditActivity::class.java, req)
        compose.onNode(hasSetTextAction()).performTextReplacement("字".repeat(200))
        compose.onNodeWithText("150/150").assertExists()
        compose.onNodeWithText("随机").performClick()
        until { store.seed.scripts.any { s -> compose.onAllNodesWithText(s.text!!).fetchSemanticsNodes().isNotEmpty() } }
        compose.onNodeWithText("清空").performClick()
        compose.onNodeWithText("0/150").assertExists()
        compose.onNodeWithText("完成").performClick()
        val result = shadowOf(subtitles)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("", result.resultIntent.getStringExtra("subtitles"))
        shadowOf(edit).receiveResult(req, result.resultCode, result.resultIntent)
        assertEquals("", edit.viewModel.textInfo.value)
    }

    private fun finishedWork(uid: String) = standin.Work(store.newId("W"), uid, 2, "成片", 1).apply {
        code = 10; video = "template_m101.mp4"; cover = "template_m101.png"; store.works += this
    }

    private fun <T : RecyclerView.Adapter<*>> adapterIn(root: () -> View?, id: Int): T = until {
        @Suppress("UNCHECKED_CAST")
        (root()?.findViewById<RecyclerView>(id)?.adapter as T?)?.takeIf { it.itemCount > 0 }
    }

    @Test
    fun backSavesADraft() {
        val uid = login()
        val edit = start(EditTemplateActivity::class.java, Intent(app, EditTemplateActivity::class.java).putExtra("workId", "M201"))
        until { edit.viewModel.voiceInfo.value.first.isNotEmpty() }
        edit.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("保存草稿").performClick()
        until { edit.isFinishing }
        assertEquals(1, store.works.single { it.owner == uid }.type)
    }

    @Test
    fun scriptLibraryRowIsUsedInTheEditor() {
        login()
        val tabs = arrayListOf(com.alsanex.lipsync.entity.MaterialTabInfo(32, "带货"))
        val editor = Robolectric.buildActivity(SubtitlesEditActivity::class.java, SubtitlesEditActivity.getIntent(app, "", tabs)).setup()
        compose.onNodeWithText("文案库").performClick()
        val library = start(com.alsanex.lipsync.ui.activity.SubtitlesLibraryActivity::class.java, shadowOf(editor.get()).nextStartedActivity)
        val a = adapterIn<com.chad.library.adapter.base.BaseQuickAdapter<*, *>>({ library.window.decorView }, R.id.refresh_recyclerView)
        until { a.data.size == 2 }
        a.getOnItemClickListener()!!.onItemClick(a, View(app), 0)
        val use = start(com.alsanex.lipsync.ui.activity.SubtitlesUseActivity::class.java, shadowOf(library).nextStartedActivity)
        compose.onNodeWithText("立即使用").performClick()
        val back = shadowOf(use).nextStartedActivity
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        editor.newIntent(back)
        compose.onNodeWithText("完成").performClick()
        assertEquals(store.seed.scripts.first { it.cateId == 32 }.text, shadowOf(editor.get()).resultIntent.getStringExtra("subtitles"))
    }

    @Test
    fun myWorksListAndOpenDetailWhichDeletesTheWork() {
        val uid = login()
        val work = finishedWork(uid)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabIndex", 1)).setup().get()
        val a = adapterIn<com.alsanex.lipsync.ui.adapter.MyWorkItemAdapter>({ main.window.decorView }, R.id.work_recyclerView)
        assertEquals(work.workNo, a.data.single().workNo)
        a.getOnItemClickListener()!!.onItemClick(a, a.createViewHolder(FrameLayoutOf(), 0).itemView, 0)
        val detail = start(com.alsanex.lipsync.ui.activity.MyWorkDetailActivity::class.java, shadowOf(main).nextStartedActivity)
        until { detail.findViewById<View>(R.id.work_error_layout).visibility == View.GONE }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.work_download_btn).visibility)
        detail.findViewById<View>(R.id.work_detail_delete_img).performClick()
        compose.onNodeWithText("确认").performClick()
        until { detail.isFinishing }
        assertTrue(store.works.none { it.owner == uid })
        until { a.data.isEmpty() }
    }

    private fun FrameLayoutOf() = android.widget.FrameLayout(app)

    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }
}
