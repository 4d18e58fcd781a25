package com.alsanex.lipsync

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.manager.InitSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.MainActivity
import com.alsanex.lipsync.utils.CacheUtils
import com.login.base.repository.LoginRecordModel
import com.login.base.repository.UserAccountModel
import com.login.base.repository.bean.UserInfo
import com.melvetro.login.BeeLoginAssistant as BLA
import com.melvetro.login.api.IAvatarChangeCallback
import com.melvetro.login.api.IBindPhoneCallback
import com.melvetro.login.api.IBindThirdCallback
import com.melvetro.login.api.IVerifyCallback
import com.melvetro.login.R as LR
import com.melvetro.login.main.widget.crop.LoginSingleCropActivity
import com.melvetro.login.main.widget.crop.LoginCropConfig
import com.melvetro.login.main.widget.crop.view.LoginCropImageView
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem
import com.melvetro.login.main.widget.imagepicker.ui.LoginMultiImagePickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Binding a phone, WeChat or QQ to the signed-in account, verifying the bound phone, changing the avatar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LoginBindTest {
    init {
        TestServer.server
    }

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val store get() = TestServer.server.store

    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Before
    fun started() {
        CacheUtils.getMMKV().saveBoolean("cache_policy_agreement", true)
        CacheUtils.getMMKV().saveBoolean("first_install_app", false)
        UserSdkManager.setIsTourist(false)
        UserSdkManager.clearUserInfo(); UserAccountModel.clearUserInfo(); LoginRecordModel.clearLoginRecord()
        InitSdkManager.preInitStatistic(app); InitSdkManager.preInit(app); InitSdkManager.initSdk(app)
        shadowOf(app).clearNextStartedActivities()
    }

    private fun loggedIn(uuid: String, phone: String = ""): standin.User {
        val user = store.user(uuid).apply { name = "小明"; this.phone = phone }
        UserAccountModel.saveUserInfo(UserInfo().apply { this.uuid = uuid; accountType = 1; this.phone = phone })
        UserSdkManager.updateUserInfo(UserBaseInfo(nickname = "小明", userId = uuid, accountType = 1))
        return user
    }

    /** The activity the app started last, created. */
    private fun opened(): FragmentActivity {
        val intent = shadowOf(app).nextStartedActivity
        assertNotNull("nothing started", intent)
        val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Every fragment under [fm], nested ones included. */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun bindPhoneSendsACodeAndBindsTheNumber() {
        val user = loggedIn("u-bind")
        var bound: String? = null
        BLA.bindPhone(object : IBindPhoneCallback { override fun onBindSuccess(phone: String) { bound = phone } })
        val page = opened()
        page.findViewById<EditText>(LR.id.edt_phone_number).setText("13944445555")
        page.findViewById<View>(LR.id.tv_phone_login).performClick(); idle()
        val step = opened()
        until("code sent") { store.codes["13944445555"] != null }
        val code = store.codes["13944445555"]!!
        val ids = listOf(LR.id.vci_input, LR.id.vci_input1, LR.id.vci_input2, LR.id.vci_input3, LR.id.vci_input4, LR.id.vci_input5)
        ids.forEachIndexed { i, id -> step.findViewById<View>(id).findViewById<EditText>(LR.id.edt_num).setText(code[i].toString()) }
        until("bound") { bound != null }
        assertEquals("13944445555", bound)
        assertEquals("13944445555", user.phone)
        until("page closed") { page.isFinishing }
    }

    @Test
    fun verifyBoundPhoneAsksForItsCode() {
        loggedIn("u-verify", "13955556666")
        val got = mutableListOf<String>()
        val cb = object : IVerifyCallback {
            override fun onBindSuccess() { got += "ok" }
            override fun onBindFailed(message: String) { got += message }
        }
        BLA.verifyPhone(cb)
        val page = opened()
        until("code sent") { store.codes["13955556666"] != null }
        page.findViewById<EditText>(LR.id.edt_verify_code).setText("000000".takeIf { it != store.codes["13955556666"] } ?: "111111")
        page.findViewById<View>(LR.id.tv_phone_login).performClick()
        until("wrong code") { got.isNotEmpty() }
        assertEquals("验证手机号失败", got[0])
        page.findViewById<EditText>(LR.id.edt_verify_code).setText(store.codes["13955556666"])
        page.findViewById<View>(LR.id.tv_phone_login).performClick()
        until("verified") { got.size == 2 }
        assertEquals("ok", got[1])
        UserAccountModel.saveUserInfo(UserInfo().apply { uuid = "u-verify"; accountType = 1 })
        BLA.verifyPhone(cb)
        assertEquals("请先绑定手机号", got[2])
    }

    @Test
    fun bindWeChatAndQQEndInTheCodesOwnAnswers() {
        loggedIn("u-third")
        val got = mutableListOf<String>()
        val cb = object : IBindThirdCallback {
            override fun onBindSuccess() { got += "ok" }
            override fun onBindFailed(message: String) { got += message }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tourist", true)).setup().get()
        BLA.bindWx(main, cb); idle()
        assertEquals(listOf("您未安装微信或者微信版本太低！"), got)
        BLA.bindQQ(cb); idle()
        val auth = shadowOf(app).nextStartedActivity
        if (auth != null) Robolectric.buildActivity(Class.forName(auth.component!!.className) as Class<Activity>, auth).setup()
        until("qq answer") { got.size == 2 }
        assertEquals("QQ授权失败", got[1])
    }

    /** Picker → one image tapped → crop screen → confirm: it closes at once, the upload answers later. */
    @Test
    fun avatarPickedCroppedAndUploaded() {
        val user = loggedIn("u-avatar")
        val img = java.io.File(app.cacheDir, "me.png")
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, img.outputStream())
        var url: String? = null
        BLA.changeAvatar(user.uuid, object : IAvatarChangeCallback {
            override fun onComplete(path: String?) { url = path }
            override fun onError(code: Int, message: String?) { url = "error $code $message" }
        })
        val picker = opened()
        val grid = all(picker.supportFragmentManager).filterIsInstance<LoginMultiImagePickerFragment>().first()
        grid.notifyOnSingleImagePickComplete(LoginImageItem().apply { path = img.path })
        val crop = shadowOf(picker).nextStartedActivity.let { Robolectric.buildActivity(LoginSingleCropActivity::class.java, it).setup().get() }
        val view = crop.findViewById<LoginCropImageView>(LR.id.crop_image)
        until("image shown") { view.drawable != null }
        crop.findViewById<View>(LR.id.iv_confirm).performClick()
        until("uploaded") { url != null }
        assertEquals(user.headUrl, url)
        assertTrue(crop.isFinishing)
    }

    /** Picker → camera: the whole photo the camera writes to its output file is the one cropped. */
    @Test
    fun avatarFromTheCameraCropsTheWholePhoto() {
        val user = loggedIn("u-camera")
        BLA.changeAvatar(user.uuid, object : IAvatarChangeCallback {
            override fun onComplete(path: String?) {}
            override fun onError(code: Int, message: String?) {}
        })
        val picker = opened()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        all(picker.supportFragmentManager).filterIsInstance<LoginMultiImagePickerFragment>().first().takePhoto(); idle()
        val camera = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null); idle()
        val config = shadowOf(picker).nextStartedActivity.getSerializableExtra("config") as LoginCropConfig
        assertEquals(1200, BitmapFactory.decodeFile(config.imgPath).width)
    }
}
