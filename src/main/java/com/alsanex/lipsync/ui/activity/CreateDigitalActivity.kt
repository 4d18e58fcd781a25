/*
 * Drives the screen for creating or editing a digital figure: the user supplies a training video
 * and an authorization video, recorded or picked from the gallery, and a voice, then names the
 * figure and uploads it. Clicks set mClickType and mVideoSource, which later decide where a
 * returned recording goes and which permission request the notice dialog launches.
 * DigitalViewModel holds the paths, covers, voice info and dialog flags. LiveData observers
 * refresh the preview tiles and the generate button, while a ComposeView draws the dialogs from
 * the view model's state. A sample video plays in a VideoPlayer whose cover receivers are added on
 * first preview and cleared on pause, stop and destroy.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.freechat.player.core.entity.DataSource
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.HttpConstant
import com.alsanex.lipsync.constant.RecordType
import com.alsanex.lipsync.constant.VideoSource
import com.alsanex.lipsync.event.SelectMaterialEvent
import com.alsanex.lipsync.ui.dialog.CommonTipsDialog
import com.alsanex.lipsync.ui.dialog.DigitalNameDialog
import com.alsanex.lipsync.ui.dialog.PermissionNoticeDialog
import com.alsanex.lipsync.ui.dialog.RecordGuideDialog
import com.alsanex.lipsync.ui.dialog.UploadingDialog
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.fragment.SelectVoiceFragment
import com.alsanex.lipsync.utils.GlideEngine
import com.alsanex.lipsync.utils.GlideUtils
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.PermissionUtils
import com.alsanex.lipsync.utils.ShapeUtils
import com.alsanex.lipsync.viewmodel.DigitalViewModel
import app.player.support.ReceiverManager
import app.player.support.PlayerCoverController
import app.player.support.ErrorCoverFactory
import app.player.support.VoicePlayer
import app.player.support.PlayerEventListener
import app.player.support.VideoPlayer
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers on the default EventBus from onCreate to onDestroy to receive voice selections.
 * Implements PlayerEventListener so updatePlayer can attach it to the player and onPlayerEvent can
 * animate the preview container.
 */
class CreateDigitalActivity : BaseActivity(), PlayerEventListener {
    /**
     * Built with a plain constructor inside lazy, so each activity instance gets its own view
     * model and its state does not carry over when the activity is recreated.
     */
    private val viewModel by lazy {
        DigitalViewModel()
    }


    /**
     * Null for the create flow, because getCreateIntent sets no extra. getEditIntent fills it, and
     * onCreate then loads the existing figure's detail instead of the create defaults.
     */
    private val digitalNo by lazy {
        intent.getStringExtra("digitalId")
    }

    /**
     * Created in onCreate and released by stopPlay on destroy. Every use goes through a safe call
     * or an early return.
     */
    private var player: VideoPlayer? = null

    private lateinit var mBtnGenerate: TextView

    private var mPreviewContainer: FrameLayout? = null
    /**
     * Tracks whether the listener and receivers are attached. onPageStart and onPageEnd flip it,
     * so updatePlayer runs only when the state actually changes.
     */
    private var mVisible = false
    private var mTrainContainer: FrameLayout? = null
    private var mAuthContainer: FrameLayout? = null
    private var mVoiceContainer: FrameLayout? = null
    private var mDialogCompose: ComposeView? = null

    private lateinit var mIvTrain: ImageView
    private lateinit var mVTrainPreview: FrameLayout
    private lateinit var mVTrainModify: LinearLayout

    private lateinit var mIvAuth: ImageView
    private lateinit var mVAuthPreview: FrameLayout
    private lateinit var mVAuthModify: LinearLayout

    private lateinit var mVVoiceModify: LinearLayout
    private lateinit var mVVoicePreview: FrameLayout
    private lateinit var mTvVoiceName: TextView


    /**
     * Set to TRAIN or AUTH by the tile and modify clicks before recording. onNewIntent reads it to
     * pick the slot for the returned video, and DEFAULT discards the result.
     */
    private var mClickType: RecordType = RecordType.DEFAULT  // 录制时的状态，目的：识别返回信息
    /**
     * CAMERA or GALLERY, stored before a permission check. The permission notice dialog's confirm
     * button reads it to choose between the camera and storage launchers.
     */
    var mVideoSource = VideoSource.CAMERA


    /**
     * The button is enabled and fully opaque only while viewModel.checkAllPath() returns true;
     * otherwise it is disabled at half alpha. Each cover observer and the voice observer call this
     * after their value changes.
     */
    private fun checkCanGenerate() {
        val waitGeneration = viewModel.checkAllPath()
        mBtnGenerate.isEnabled = waitGeneration
        mBtnGenerate.alpha = if (waitGeneration) 1f else 0.5f
    }


    // ################## 权限处理 ##################

    val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.isNotEmpty()) {
            // An empty result map skips this check, so recording still starts. Otherwise, any
            // denied permission shows a toast and returns before recording.
            permissions.all { it.value }.let {
                if (!it) {
                    showToast("需要相机和麦克风权限才能使用此功能")
                    return@registerForActivityResult
                }
            }
        }
        RecordVideoActivity.startRecord(this, mClickType)
    }

    /**
     * Requests a single storage permission for the gallery route. If it is granted, the picker
     * opens straight away.
     */
    val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            openGallery()
        } else {
            showToast("需要存储权限才能上传视频")
        }
    }

    //点击拍摄
    fun fromCamera() {
        // There are three outcomes. In the needRequest case no system prompt appears yet, only the
        // notice dialog. Its confirm button then launches cameraPermissionLauncher, because every
        // caller shown sets mVideoSource to CAMERA before calling this.
        PermissionUtils.checkRecordPermission(this, onGranted = {
            RecordVideoActivity.startRecord(this, mClickType)
        }, onDenied = {
            showToast("拍摄视频权限被拒绝")
        }, needRequest = {
            viewModel.showPermissionDialog.value = true
            viewModel.permissionTip.value = "需要获取相机权限（拍摄）进行图片、视频上传操作请确保照片已获得本人授权同意"
        })

    }

    //点击上传
    fun fromGallery() {

        // Follows the same three-way flow as fromCamera. Its only caller, the guide dialog, sets
        // mVideoSource to GALLERY first, so confirming the notice dialog runs
        // storagePermissionLauncher.
        PermissionUtils.checkStoragePermission(this,
            onGranted = {
                openGallery()
            },
            onDenied = {
                showToast("存储视频权限被拒绝")
            },
            needRequest = {
                // 权限TIP
                viewModel.showPermissionDialog.value = true
                viewModel.permissionTip.value = "需要获取存储权限进行视频上传操作请确保视频已获得本人授权同意"

            })
    }

    // ################## 权限处理 ##################

    private fun initEvent() {
        // The containers are nullable fields, hence the safe calls. The lateinit views must
        // already be bound by initViews, so this must run after it.
        mPreviewContainer?.setOnClickListener(this::onPreviewClicked)
        mTrainContainer?.setOnClickListener(this::onTrainPreviewClicked)
        mAuthContainer?.setOnClickListener(this::onAuthPreviewClicked)
        mVTrainModify.setOnClickListener(this::onTrainRecordClicked)
        mVAuthModify.setOnClickListener(this::onAuthRecordClicked)
        mVVoiceModify.setOnClickListener(this::onVoiceSelectClicked)
        mVoiceContainer?.setOnClickListener(this::onVoicePlayClicked)
        mBtnGenerate.setOnClickListener(this::onGenerateClicked)
    }

    /**
     * If an authorization video exists, this opens the full preview and passes mIvAuth for the
     * shared-element transition. With no video yet, the tile starts a camera recording instead.
     */
    private fun onAuthPreviewClicked(view: View) {
        mClickType = RecordType.AUTH
        val path = viewModel.authVideoPath.takeIf { it.isNotEmpty() }
        if (path != null) {
            val cover = viewModel.authCoverPath.value
            PreviewDigitalActivity.transition(this, path, cover, mIvAuth)
        } else {
            mVideoSource = VideoSource.CAMERA
            fromCamera()
        }
    }

    /**
     * A training video may come from the camera or the gallery, so this opens the guide dialog,
     * whose onRecord callback picks the source.
     */
    private fun onTrainRecordClicked(view: View) {
        mClickType = RecordType.TRAIN
        viewModel.showGuideDialog.value = true
    }

    private fun onAuthRecordClicked(view: View) {
        mClickType = RecordType.AUTH
        mVideoSource = VideoSource.CAMERA
        fromCamera()
    }

    /**
     * Passes the current voice id and category. When voiceInfo or those fields are null, it passes
     * an empty string and 0.
     */
    private fun onVoiceSelectClicked(view: View) {
        val voiceId = viewModel.voiceInfo.value?.materialNo ?: ""
        val voiceCateId = viewModel.voiceInfo.value?.cateId ?: 0
        SelectVoiceFragment.newInstance(this, viewModel.voiceList, voiceCateId, voiceId)
    }

    /**
     * Plays the chosen voice sample when its URL is non-blank. Otherwise it opens the picker with
     * the cached list, or fetches the init info first and opens the picker with the list handed to
     * the callback.
     */
    private fun onVoicePlayClicked(view: View) {
        //若声音链接有效，播放声音
        if (viewModel.voiceInfo.value?.materialUrl?.isNullOrBlank() == false) {
            playVoice(viewModel.voiceInfo.value!!.materialUrl!!)
            return
        }

        //拉取声音列表
        //1.若声音列表有效，显示
        val voiceList = viewModel.voiceList.takeIf { it.isNotEmpty() }
        if (voiceList != null) {
            SelectVoiceFragment.newInstance(this, voiceList)
        } else {
            //2.请求接口再显示
            viewModel.requestCreateInitInfo {
                SelectVoiceFragment.newInstance(this, it)
            }
        }
    }

    /**
     * Generation needs a name. With a blank name, the name dialog opens, and its confirm stores
     * the name and starts the same upload. The lambda passed to uploadMaterial opens the timeout
     * dialog, and the view model decides when to invoke it.
     */
    private fun onGenerateClicked(view: View) {

        //1.调起创建数字人命名dialog
        if (viewModel.digitalName.isBlank()) {
            viewModel.showDigitalNameDialog.value = true
            return
        } else {
            viewModel.uploadMaterial(this) {

                viewModel.showTimeoutDialog.value = true
            }
        }
    }

    /**
     * Pause and stop detach the receivers and pause playback. Destroy also releases the video
     * player and stops the shared VoicePlayer. Because onPageEnd is guarded by mVisible, the
     * back-to-back pause and stop events detach only once.
     */
    private fun initLifeCycle() {
        this.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    onPageEnd()
                    onPagePause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    onPageEnd()
                    stopPlay()
                    VoicePlayer.stop()
                }
                else -> {}
            }
        })
    }

    private fun initViewModel() {

        // Each cover observer has three outcomes. A non-blank cover shows the tile with the image.
        // A blank cover for an existing video keeps the tile with a placeholder image. No video at
        // all hides the tile.
        viewModel.trainCoverPath.observe(this) {
            checkCanGenerate()
            if (it.isNotBlank()) {
                LogUtils.d("提取训练视频封面成功：$it")
                mVTrainPreview.visibility = View.VISIBLE
                GlideUtils.loadImage(it, mIvTrain)
            } else {
                if (viewModel.trainVideoPath.isNotEmpty()) {
                    mIvTrain.setImageResource(R.drawable.drawable_error_place_holder)
                } else {
                    mVTrainPreview.visibility = View.GONE
                }
            }
        }

        // Handles the same three cases for the authorization video.
        viewModel.authCoverPath.observe(this) {
            checkCanGenerate()
            if (it.isNotBlank()) {
                LogUtils.d("提取授权视频封面成功：$it")
                mVAuthPreview.visibility = View.VISIBLE
                GlideUtils.loadImage(it, mIvAuth)
            } else {
                if (viewModel.authVideoPath.isNotEmpty()) {
                    mIvAuth.setImageResource(R.drawable.drawable_error_place_holder)
                } else {
                    mVAuthPreview.visibility = View.GONE
                }
            }
        }

        viewModel.error.observe(this) { errorMessage ->
            showToast(errorMessage)
        }

        // Null values are ignored. A new voice rechecks the button, pauses the sample video and
        // shows or hides the voice name tile.
        viewModel.voiceInfo.observe(this) {
            if (it != null) {
                checkCanGenerate()
                onPagePause()
                updateVoiceModule(it.materialName)
            }
        }

    }


    /**
     * Binds every view field. It must run after setContentView and before initEvent and
     * initViewModel, which use the lateinit views.
     */
    private fun initViews() {
        //顶部留出状态栏高度的外边距
        val topLayout = findViewById<View>(R.id.create_digital_top)
        // The cast requires the top view's parent to be a LinearLayout. The status-bar-height
        // margin pushes the header below the status bar.
        val layoutParams = topLayout.layoutParams
        (layoutParams as LinearLayout.LayoutParams).topMargin = getStatueBarHeight()

        findViewById<View>(R.id.create_digital_back).setOnClickListener(this::onBackClicked)

        val previewImg = findViewById<ImageView>(R.id.create_digital_preview_img)
        mPreviewContainer = findViewById(R.id.create_digital_preview_container)
        // Shows the sample as an image in the preview tile. playVideo later plays the same URL as
        // a video.
        GlideUtils.loadImage(HttpConstant.digitalSampleUrl, previewImg)
        mTrainContainer = findViewById(R.id.create_digital_train_container)
        mAuthContainer = findViewById(R.id.create_digital_auth_container)
        mVoiceContainer = findViewById(R.id.create_digital_voice_container)
        mDialogCompose = findViewById(R.id.create_digital_dialog_compose)

        mIvTrain = findViewById(R.id.create_digital_train_img)
        mVTrainPreview = findViewById(R.id.create_digital_train_preview_container)
        mVTrainModify = findViewById(R.id.create_digital_train_modify)
        // Gives each modify overlay the same half-transparent black solid background.
        mVTrainModify.background =
            ShapeUtils.getSolidDrawable(Color.Black.copy(alpha = 0.5f), 15f)
        mIvAuth = findViewById(R.id.create_digital_auth_img)
        mVAuthPreview = findViewById(R.id.create_digital_auth_preview_container)
        mVAuthModify = findViewById(R.id.create_digital_auth_modify)
        mVAuthModify.background =
            ShapeUtils.getSolidDrawable(Color.Black.copy(alpha = 0.5f), 15f)
        mVVoiceModify = findViewById(R.id.create_digital_voice_modify)
        mVVoicePreview = findViewById(R.id.create_digital_voice_preview_container)
        mVVoiceModify.background =
            ShapeUtils.getSolidDrawable(Color.Black.copy(alpha = 0.5f), 15f)

        mTvVoiceName = findViewById(R.id.create_digital_voice_name)

        mBtnGenerate = findViewById(R.id.create_digital_btn)

    }


    /**
     * Views are bound before showDialog, initEvent and initViewModel, since those read the
     * lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_create_digital)

        //播放器
        player = VideoPlayer(this)

        initViews()
        showDialog()
        initEvent()
        initLifeCycle()
        initViewModel()

        // Create mode fetches the init info; edit mode loads the existing figure by its number.
        if (digitalNo.isNullOrBlank()) {
            viewModel.requestCreateInitInfo()
        } else {
            viewModel.getDigitalDetail(digitalNo!!)
        }

        viewModel.clearCache()

    }


    override fun onDestroy() {
        super.onDestroy()

        // Unregistering only here means receiveVoiceInfo can still run while the activity is
        // stopped.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Recording results arrive as a new intent on this instance. The path fills the train or auth
     * slot according to mClickType as set before recording. An empty extra or a DEFAULT type
     * leaves both slots untouched.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        //接收录制的结果
        val videoPath = intent.getStringExtra("videoUrl").takeIf { !it.isNullOrEmpty() }
        if (videoPath != null) {
            when (mClickType) {
                RecordType.TRAIN -> {
                    viewModel.updateTrainVideoPath(this, videoPath)
                }

                RecordType.AUTH -> {
                    viewModel.updateAuthVideoPath(this, videoPath)
                }

                else -> {}
            }
        }
    }


    /**
     * onPageEnd detaches the receivers at most once per attach. onPagePause only pauses and is
     * safe to call repeatedly.
     */
    private fun onPageEnd() {
        if (mVisible) {
            mVisible = false
            updatePlayer(false)
        }
    }

    private fun onPagePause() {
        player?.pause()
    }

    private fun onPageStart() {
        if (!mVisible) {
            mVisible = true
            updatePlayer(true)
        }
    }


    /**
     * Restores alpha to 1 after hiding, since the fade-out left it at 0.
     */
    private fun hidePreview() {
        mPreviewContainer?.visibility = View.GONE
        mPreviewContainer?.alpha = 1.0f
    }


    /**
     * Opens a single-selection, video-only gallery picker with white selection text and no camera
     * entry. Whatever the mClickType, the picked file always goes to the training slot.
     */
    private fun openGallery() {
        val pictureSelectorStyle = PictureSelectorStyle()

        val bottomStyle = BottomNavBarStyle()

        val titleStyle = TitleBarStyle().apply {
            isHideCancelButton = true
        }
        val selectMainStyle = SelectMainStyle().apply {
            selectTextColor = Color.White.toArgb()
            selectTextSize = 16
            selectNormalTextSize = 16
        }

        bottomStyle.apply {
            isCompleteCountTips = false
            bottomPreviewSelectTextColor = Color.White.toArgb()
            bottomSelectNumTextColor = Color.White.toArgb()
            bottomNarBarHeight = 50.dpToPx()
            bottomPreviewNormalTextSize = 16
        }

        pictureSelectorStyle.apply {
            bottomBarStyle = bottomStyle
            this.titleBarStyle = titleStyle
            this.selectMainStyle = selectMainStyle
        }

        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                // Returning true makes the picker treat permissions as granted. On every route
                // shown, storage access has already been checked by fromGallery or granted through
                // storagePermissionLauncher.
                override fun hasPermissions(
                    fragment: Fragment, permissionArray: Array<out String>?
                ): Boolean {
                    //自行处理权限判断逻辑
                    return true
                }

                override fun requestPermission(
                    fragment: Fragment, permissionArray: Array<out String>?,
                    call: OnRequestPermissionListener
                ) {

                }
            })
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(false) //不显示拍摄
            .setSelectorUIStyle(pictureSelectorStyle)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSelectMaxFileSize(10240)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Prefers realPath and falls back to originalPath. With a null or empty list, path
                // is null and updateTrainVideoPath receives null.
                override fun onResult(mediaList: java.util.ArrayList<LocalMedia>?) {
                    val path =
                        mediaList?.firstOrNull()?.realPath ?: mediaList?.firstOrNull()?.originalPath
                    viewModel.updateTrainVideoPath(this@CreateDigitalActivity, path)
                }

                override fun onCancel() {

                }

            })
    }


    private fun onPreviewClicked(view: View) {
        // onPageStart must run before playVideo so that a receiver manager exists when playVideo
        // writes into its groupValue. With no manager, the safe-call put would silently do
        // nothing.
        onPageStart()
        playVideo()
    }

    /**
     * Reattaches the player to the video container on every preview click, then loads the sample
     * URL as the data source.
     */
    private fun playVideo() {
        val layout = findViewById<FrameLayout>(R.id.create_digital_video_container)
        player?.attachTo(layout)

        //关闭播放器对网络资源的处理
        player?.playerContext?.receiverManager?.groupValue?.put(
            "network_resource",
            false
        )

        val dataSource = DataSource(HttpConstant.digitalSampleUrl)

        player?.setAutoPlay(false)
        player?.setDataSource(dataSource)
    }

    /**
     * Pauses the sample video first so it does not play over the voice sample.
     */
    private fun playVoice(url: String) {
        onPagePause()
        VoicePlayer.play(this, url)
    }


    /**
     * Every dialog reads its flag from view-model state through a by delegate. Setting a flag in
     * the view model therefore recomposes this content and shows or hides that dialog.
     */
    private fun showDialog() {

        mDialogCompose?.setContent {


            // Keyed on the progress value. Once it exceeds 100, for example 101, the screen waits
            // one second, returns RESULT_OK and closes; a value of exactly 100 does not finish.
            LaunchedEffect(viewModel.uploadProgress.intValue) {
                if (viewModel.uploadProgress.intValue > 100) {
                    delay(1000)
                    setResult(RESULT_OK)
                    finish()
                }
            }

            val showPermissionDialog by viewModel.showPermissionDialog
            val permissionTip by viewModel.permissionTip


            val showGuideDialog by viewModel.showGuideDialog
            val showUploadDialog by viewModel.showLoadingDialog
            val loadingMessage by viewModel.loadingMessage
            val uploadProgress by viewModel.uploadProgress
            val showDigitalNameDialog by viewModel.showDigitalNameDialog
            val showTimeoutDialog by viewModel.showTimeoutDialog

            // Confirming hides the dialog and launches the request that matches mVideoSource. Any
            // other source only closes the dialog.
            PermissionNoticeDialog(isDialogShow = showPermissionDialog, onConfirm = {
                viewModel.showPermissionDialog.value = false
                when (mVideoSource) {
                    VideoSource.CAMERA -> cameraPermissionLauncher.launch(PermissionUtils.getRecordPermission())
                    VideoSource.GALLERY -> storagePermissionLauncher.launch(PermissionUtils.getStoragePermission())
                    else -> {}
                }
            }, onCancel = {
                viewModel.showPermissionDialog.value = false
            }, text = permissionTip)

            // Storing the chosen source before calling fromCamera or fromGallery lets the
            // permission notice, if it appears, launch the matching request.
            RecordGuideDialog(isDialogOpen = showGuideDialog, onDismiss = {
                viewModel.showGuideDialog.value = false
            }, onRecord = {
                mVideoSource = it
                when (it) {
                    VideoSource.CAMERA -> {
                        fromCamera()
                    }

                    VideoSource.GALLERY -> {
                        fromGallery()
                    }

                    else -> {
                    }
                }
            })


            UploadingDialog(isDialogShow = showUploadDialog, tip = loadingMessage, progress = uploadProgress)


            //填写名称弹窗
            DigitalNameDialog(isDialogOpen = showDigitalNameDialog, onDismiss = {
                viewModel.showDigitalNameDialog.value = false
            }, onConfirm = {
                viewModel.showDigitalNameDialog.value = false
                viewModel.digitalName = it
                viewModel.uploadMaterial(this@CreateDigitalActivity) {
                    // Passes the same timeout callback as onGenerateClicked, so a slow upload
                    // started from here also reopens the timeout dialog.
                    viewModel.showTimeoutDialog.value = true
                }
            })

            //超时弹窗
            CommonTipsDialog(isDialogShow = showTimeoutDialog, title = "温馨提示", content = "网络连接不佳，上传时间过长", onConfirm = {
                viewModel.showTimeoutDialog.value = false
                viewModel.cancelUpload()
                viewModel.uploadMaterial(this@CreateDigitalActivity) {
                    // Resubmitting cancels the running upload and starts a new one with the same
                    // timeout callback. Continuing to wait only closes the dialog and leaves the
                    // upload running.
                    viewModel.showTimeoutDialog.value = true
                }
            }, onCancel = {
                viewModel.showTimeoutDialog.value = false
            }, confirmButtonText = "重新提交", cancelButtonText = "继续等待")
        }
    }


    /**
     * Handles only two codes. For -99016, the preview container becomes visible and fades in from
     * alpha 0 over 100 ms. For -99015, it fades out over 100 ms and is then hidden. All other
     * codes are ignored.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99016 -> {

                mPreviewContainer?.visibility = View.VISIBLE
                mPreviewContainer?.alpha = 0f
                mPreviewContainer?.animate()
                    ?.alpha(1f)
                    ?.setDuration(100)
                    ?.start()
            }

            -99015 -> {

                mPreviewContainer?.animate()
                    ?.alpha(0f)
                    ?.setDuration(100)
                    ?.withEndAction {
                        hidePreview()
                    }
                    ?.start()
            }

        }
    }

    /**
     * Detaches the player from its view before stopping and releasing it.
     */
    private fun stopPlay() {
        player?.attachTo(null)
        player?.stop()
        player?.release()
    }


    /**
     * Mirrors onAuthPreviewClicked. With no training video, however, it opens the guide dialog so
     * the user can choose camera or gallery.
     */
    private fun onTrainPreviewClicked(view: View) {
        mClickType = RecordType.TRAIN
        val path = viewModel.trainVideoPath.takeIf { it.isNotBlank() }
        if (path != null) {
            val cover = viewModel.trainCoverPath.value
            PreviewDigitalActivity.transition(this, path, cover, mIvTrain)
        } else {
            viewModel.showGuideDialog.value = true
        }
    }


    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * The attach path registers this as an event listener and makes sure both cover receivers
     * exist, creating a ReceiverManager when the context has none. The detach path removes the
     * listener and clears the group values and all receivers, so the next attach adds fresh
     * covers.
     */
    private fun updatePlayer(on: Boolean) {
        val player = this.player ?: return
        val playerContext = player.playerContext
        if (on) {
            player.addOnPlayerEventListener(this)
            if (playerContext.receiverManager != null) {
                val receiverManager = this.player?.playerContext?.receiverManager
                if (receiverManager != null) {
                    // These lookups stop a second cover from being added under the same key if
                    // attach runs while the receivers remain.
                    if (receiverManager.getReceiver("controller_cover") == null) {
                        receiverManager.addReceiver(
                            "controller_cover",
                            PlayerCoverController(this, true)
                        )
                    }
                    if (receiverManager.getReceiver("error_cover") == null) {
                        receiverManager.addReceiver("error_cover", ErrorCoverFactory(this))
                    }
                }
            } else {
                val receiverManager = ReceiverManager(null)
                receiverManager.addReceiver("controller_cover", PlayerCoverController(this, true))
                receiverManager.addReceiver("error_cover", ErrorCoverFactory(this))
                player.playerContext.receiverManager = receiverManager
            }
        } else {
            player.removeOnPlayerEventListener(this)
            val receiverManager = playerContext.receiverManager
            if (receiverManager != null) receiverManager.groupValue.valueMap?.clear()
            playerContext.receiverManager?.clearReceivers()
        }
    }


    /**
     * A blank name hides the voice tile; otherwise the tile shows the name.
     */
    private fun updateVoiceModule(text: String) {
        text.takeIf { it.isNotBlank() }?.let {
            mVVoicePreview.visibility = View.VISIBLE
            mTvVoiceName.text = it
        } ?: run {
            mVVoicePreview.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread. Setting voiceInfo triggers the observer in initViewModel,
     * which refreshes the generate button and the voice tile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVoiceInfo(voiceInfo: SelectMaterialEvent) {
        viewModel.voiceInfo.value = voiceInfo
    }

    companion object {
        /**
         * The create intent carries no digitalId, so onCreate requests the init info.
         */
        fun getCreateIntent(context: Context): Intent {
            return Intent().apply {
                setClass(context, CreateDigitalActivity::class.java)
            }
        }


        /**
         * Stores the number under "digitalId", the key that digitalNo reads.
         */
        fun getEditIntent(context: Context, digitalNo: String): Intent {
            return Intent().apply {
                setClass(context, CreateDigitalActivity::class.java)
                putExtra("digitalId", digitalNo)
            }
        }

    }

}
