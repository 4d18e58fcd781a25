package com.alsanex.lipsync

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsanex.lipsync.constant.RecordType
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.AllDigitalListActivity
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.CreateDigitalActivity
import com.alsanex.lipsync.ui.activity.EditTemplateActivity
import com.alsanex.lipsync.ui.activity.MyDigitalDetailActivity
import com.alsanex.lipsync.ui.activity.PreviewDigitalActivity
import com.alsanex.lipsync.ui.activity.RecordVideoActivity
import com.alsanex.lipsync.ui.activity.VideoConfirmActivity
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.viewmodel.DigitalViewModel
import com.alsanex.lipsync.viewmodel.EditViewModel
import com.alsanex.lipsync.ui.adapter.AllDigitalItemAdapter
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import standin.Human
import java.io.File

/** Digital humans: create, re-make, record, confirm, preview, list, detail, pick a human or a voice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DigitalTest {
    init {
        TestServer.server
    }

    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = TestServer.server.store
    private lateinit var uuid: String

    /** A signed-in user; the server's quota mirrors what the app caches. */
    private fun user(vip: Boolean = false, humans: Int = 1, works: Int = 1) {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        UserSdkManager.setIsTourist(false)
        uuid = "dh" + System.nanoTime()
        store.user(uuid).apply { humanRemain = humans; workRemain = works; if (vip) vipEnd = Long.MAX_VALUE }
        UserSdkManager.updateUserInfo(UserBaseInfo(userId = uuid, accountType = 1, isVip = vip,
            humanPrivilegeRemain = humans, workPrivilegeRemain = works))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    private fun human(code: Int, voice: String = "V101") = Human(store.newId("H"), uuid, "旧的$code",
        "${TestServer.server.url}/static/h.mp4", "${TestServer.server.url}/static/h.png", "${TestServer.server.url}/static/a.mp4", voice)
        .also { it.code = code; store.humans += it }

    /** What the frame retriever reads from a recorded file (a 3 s clip). */
    private fun readable(path: String): String {
        val ds = DataSource.toDataSource(app, Uri.fromFile(File(path)))
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        for (t in 0L..3_000_000L step 250_000L) ShadowMediaMetadataRetriever.addFrame(ds, t, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        return path
    }

    private fun video(name: String) = readable(File(app.cacheDir, name).apply { writeText("video") }.path)

    /** Not TestServer's wait: Compose's own clock must move on (the screens' delays run on it); fails after 20 s. */
    private fun until(cond: () -> Boolean) = rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(); cond() }

    private fun tap(text: String) {
        until { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(text)[0].run { runCatching { performSemanticsAction(SemanticsActions.OnClick) }.getOrElse { performClick() } }
        rule.waitForIdle()
    }

    private fun next(a: Activity, cls: Class<*>): Intent {
        val i = shadowOf(a).nextStartedActivity
        assertEquals(cls.name, i.component!!.className)
        return i
    }

    /** The screen the app starts these from. */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    private fun <T : Activity> start(cls: Class<T>, i: Intent): ActivityController<T> =
        Robolectric.buildActivity(cls, i).setup().also { rule.waitForIdle() }

    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { rule.waitForIdle() }

    private fun rows(root: View): RecyclerView {
        val list = mutableListOf(root)
        while (list.isNotEmpty()) (list.removeAt(0) as? ViewGroup)?.let { g ->
            if (g is RecyclerView && g.isShown && g.parent !is ViewPager2 && (g.adapter?.itemCount ?: 0) > 0) return g
            (0 until g.childCount).forEach { list += g.getChildAt(it) }
        }
        throw AssertionError("no list")
    }

    private fun textView(v: View, text: String): View = if (v is TextView && v.text.toString() == text) v
        else (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOf { runCatching { textView((v as ViewGroup).getChildAt(it), text) }.getOrNull() }

    private fun size(r: RecyclerView) = (r.adapter as BaseQuickAdapter<*, *>).data.size

    private fun clickRow(root: () -> View, pos: Int) {
        until { runCatching { rows(root()).findViewHolderForAdapterPosition(pos) != null }.getOrDefault(false) }
        rows(root()).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        rule.waitForIdle()
    }

    private fun dialog(a: FragmentActivity, tag: String) =
        (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /** The voice picker opens on its first category; a tap selects the voice on the create screen. */
    private fun pickVoice(a: CreateDigitalActivity) {
        until { vm(a).voiceList.isNotEmpty() }
        a.window.decorView.click(R.id.create_digital_voice_modify)
        until { a.supportFragmentManager.findFragmentByTag("SelectVoiceFragment") != null }
        clickRow({ dialog(a, "SelectVoiceFragment") }, 0)
        until { a.findViewById<TextView>(R.id.create_digital_voice_name).text == "沉稳男声" }
        assertEquals("沉稳男声", a.findViewById<TextView>(R.id.create_digital_voice_name).text)
    }

    private fun vm(a: CreateDigitalActivity) =
        (a.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(a) as Lazy<*>).value as DigitalViewModel

    private fun generate(a: CreateDigitalActivity, name: String) {
        a.window.decorView.click(R.id.create_digital_btn)
        until { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement(name)
        tap("确认")
        until { a.isFinishing }
    }

    @Test
    fun createsDigitalHumanFromRecordedVideosVoiceAndName() {
        user()
        val c = start(CreateDigitalActivity::class.java, CreateDigitalActivity.getCreateIntent(app))
        val a = c.get()
        val btn = a.findViewById<View>(R.id.create_digital_btn)
        assertFalse(btn.isEnabled)
        a.window.decorView.click(R.id.create_digital_train_container)
        tap("现在拍摄")
        assertEquals("TRAIN", next(a, RecordVideoActivity::class.java).getStringExtra("recordType"))
        c.newIntent(Intent(app, CreateDigitalActivity::class.java).putExtra("videoUrl", video("train.mp4")))
        a.window.decorView.click(R.id.create_digital_auth_container)
        assertEquals("AUTH", next(a, RecordVideoActivity::class.java).getStringExtra("recordType"))
        c.newIntent(Intent(app, CreateDigitalActivity::class.java).putExtra("videoUrl", video("auth.mp4")))
        until { a.findViewById<View>(R.id.create_digital_auth_preview_container).isShown }
        pickVoice(a)
        assertTrue(btn.isEnabled)
        val uploads = store.objects.size
        generate(a, "小王")
        val made = store.humans.single { it.owner == uuid }
        assertEquals("小王" to "V101", made.name to made.voice)
        assertTrue(made.video.startsWith(TestServer.server.url) && made.authVideo.startsWith(TestServer.server.url))
        assertEquals(10, store.objects.size - uploads) // 2 x (3 review frames, cover, video)
        assertEquals(0, store.user(uuid).humanRemain)
    }

    @Test
    fun remakesFailedHumanPrefilledFromItsDetail() {
        user()
        val failed = human(11, "V102")
        val a = start(CreateDigitalActivity::class.java, CreateDigitalActivity.getEditIntent(app, failed.materialNo)).get()
        until { a.findViewById<TextView>(R.id.create_digital_voice_name).text == "阳光男声" }
        assertTrue(a.findViewById<View>(R.id.create_digital_btn).isEnabled)
        generate(a, "重制")
        val made = store.humans.last()
        assertEquals(listOf("重制", failed.video, "V102"), listOf(made.name, made.video, made.voice))
    }

    @Test
    fun recordsAfterCountdownAndHandsTheFileOn() {
        user()
        for ((type, to) in listOf(RecordType.TRAIN to VideoConfirmActivity::class.java, RecordType.AUTH to CreateDigitalActivity::class.java)) {
            RecordVideoActivity.startRecord(host, type)
            val a = start(RecordVideoActivity::class.java, shadowOf(host).nextStartedActivity).get()
            val camera = a.findViewById<CameraView>(R.id.record_video_camera)
            val facing = camera.facing
            a.window.decorView.click(R.id.record_video_switch_face)
            assertTrue(camera.facing != facing && camera.facing in listOf(Facing.FRONT, Facing.BACK))
            a.window.decorView.click(R.id.record_video_capture_button)
            until { camera.isTakingVideo }
            a.window.decorView.click(R.id.record_video_capture_button)
            until { a.isFinishing }
            val path = next(a, to).getStringExtra("videoUrl")!!
            assertTrue(File(path).length() > 0)
        }
    }

    @Test
    fun confirmScreenSubmitsOrRecordsAgain() {
        user()
        val path = video("confirm.mp4")
        VideoConfirmActivity.startConfirm(host, path)
        val a = start(VideoConfirmActivity::class.java, shadowOf(host).nextStartedActivity).get()
        tap("确认提交")
        assertEquals(path, next(a, CreateDigitalActivity::class.java).getStringExtra("videoUrl"))
        assertTrue(a.isFinishing)
        VideoConfirmActivity.startConfirm(host, path)
        val b = start(VideoConfirmActivity::class.java, shadowOf(host).nextStartedActivity).get()
        tap("重新拍摄")
        assertEquals("TRAIN", next(b, RecordVideoActivity::class.java).getStringExtra("recordType"))
    }

    @Test
    fun previewOpensFullScreenFromTheTrainSlot() {
        user()
        val c = start(CreateDigitalActivity::class.java, CreateDigitalActivity.getCreateIntent(app))
        val a = c.get()
        val path = video("preview.mp4")
        c.newIntent(Intent(app, CreateDigitalActivity::class.java).putExtra("videoUrl", path)) // mClickType DEFAULT: ignored
        a.window.decorView.click(R.id.create_digital_train_container)
        tap("现在拍摄")
        next(a, RecordVideoActivity::class.java)
        c.newIntent(Intent(app, CreateDigitalActivity::class.java).putExtra("videoUrl", path))
        until { a.findViewById<View>(R.id.create_digital_train_preview_container).isShown }
        a.window.decorView.click(R.id.create_digital_train_container)
        val i = next(a, PreviewDigitalActivity::class.java)
        assertEquals(path, i.getStringExtra("videoUrl"))
        val p = start(PreviewDigitalActivity::class.java, i).get()
        until { (p.findViewById<ViewGroup>(R.id.digital_preview_video_container)).childCount > 0 }
        p.window.decorView.click(R.id.digital_preview_back_img)
        assertTrue(p.isFinishing)
    }

    @Test
    fun myListOpensEachStateAndDeletesSelected() {
        user()
        val done = human(10); val failed = human(11); val making = human(1)
        val a = start(AllDigitalListActivity::class.java, AllDigitalListActivity.getIntent(app)).get()
        val root = { a.window.decorView }
        until { runCatching { size(rows(root())) == 3 }.getOrDefault(false) }
        val at = { h: Human -> (rows(root()).adapter as AllDigitalItemAdapter).data.indexOfFirst { it.materialNo == h.materialNo } }
        clickRow(root, at(failed))
        assertEquals(failed.materialNo, next(a, CreateDigitalActivity::class.java).getStringExtra("digitalId"))
        clickRow(root, at(done))
        assertEquals(done.materialNo, next(a, MyDigitalDetailActivity::class.java).getStringExtra("digitalId"))
        making.polls = 2 // the next detail query finishes it
        clickRow(root, at(making))
        until { (rows(root()).adapter as AllDigitalItemAdapter).data[at(making)].statusInfo.code == 10 }
        assertEquals(10, (rows(root()).adapter as AllDigitalItemAdapter).data[at(making)].statusInfo.code)
        a.window.decorView.click(R.id.my_digital_manager)
        clickRow(root, at(done)); clickRow(root, at(making))
        a.window.decorView.click(R.id.my_digital_delete_layout)
        tap("确认")
        until { size(rows(root())) == 1 }
        assertEquals(listOf(failed.materialNo), store.humans.filter { it.owner == uuid }.map { it.materialNo })
    }

    @Test
    fun detailMakesWorkAndDeletes() {
        user()
        val h = human(10)
        val c = start(MyDigitalDetailActivity::class.java,
            MyDigitalDetailActivity.getIntent(app, h.materialNo, h.name, h.cover, h.video, false))
        c.get().window.decorView.click(R.id.digital_detail_make_btn)
        assertEquals(h.materialNo, next(c.get(), EditTemplateActivity::class.java).getStringExtra("digitalId"))
        val a = c.recreate().get().also { rule.waitForIdle() } // a rotation keeps the human's id
        a.window.decorView.click(R.id.digital_detail_delete_img)
        tap("确认")
        until { a.isFinishing }
        assertEquals(h.materialNo, shadowOf(a).resultIntent.getStringExtra("digitalId"))
        assertTrue(store.humans.none { it.materialNo == h.materialNo })
    }

    @Test
    fun pickerWritesChosenHumanToTheEditScreen() {
        user()
        val mine = human(10)
        EditTemplateActivity.startEdit(host, humanNo = "H101")
        val a = start(EditTemplateActivity::class.java, shadowOf(host).nextStartedActivity).get()
        val vm = ViewModelProvider(a)[EditViewModel::class.java]
        until { vm.digitalList.isNotEmpty() }
        tap("数字人")
        until { a.supportFragmentManager.findFragmentByTag("SelectDigitalFragment") != null }
        textView(dialog(a, "SelectDigitalFragment"), "我的").performClick() // the tab
        until { runCatching { size(rows(dialog(a, "SelectDigitalFragment"))) == 2 }.getOrDefault(false) }
        clickRow({ dialog(a, "SelectDigitalFragment") }, 1)
        assertEquals(mine.materialNo, vm.digitalInfo.value.first)
    }

    @Test
    fun withoutVipOrQuotaCreatingAndMakingGoToTheCashier() {
        user(humans = 0, works = 0)
        val h = human(11)
        val a = start(AllDigitalListActivity::class.java, AllDigitalListActivity.getIntent(app)).get()
        until { runCatching { size(rows(a.window.decorView)) == 1 }.getOrDefault(false) }
        clickRow({ a.window.decorView }, 0)
        next(a, CashierActivity::class.java)
        val d = start(MyDigitalDetailActivity::class.java,
            MyDigitalDetailActivity.getIntent(app, h.materialNo, h.name, h.cover, h.video, false)).get()
        d.window.decorView.click(R.id.digital_detail_make_btn)
        next(d, CashierActivity::class.java)
    }
}
