/*
 * Shows one of the user's finished works: a cover image that can take part in a shared-element
 * enter transition, a video player, and buttons to go back, delete, download to the gallery or
 * make a new work from it. onCreate resolves the work ID first and then calls initView, initEvent
 * and initViewModel in that order, because the cover's transition name and every request read that
 * ID. The TemplateViewModel loads the detail, and its observer sets the title, shows the controls,
 * keeps the video URL for downloading and starts playback. Two Compose state flags decide whether
 * the delete dialog and the progress dialog show, and the click handlers and the download callback
 * change them.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.freechat.player.core.entity.DataSource
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.constant.DownloadStatus
import com.alsanex.lipsync.constant.WorkType
import com.alsanex.lipsync.event.WorkDeleteEvent
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.dialog.CommonTipsDialog
import com.alsanex.lipsync.ui.dialog.ProgressDialog
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.PermissionUtils
import com.alsanex.lipsync.utils.ShapeUtils
import com.alsanex.lipsync.viewmodel.TemplateViewModel
import app.player.support.ProxyCache
import app.player.support.UrlKeyGenerator
import java.io.File
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MyWorkDetailActivity : BasePlayerActivity() {

    companion object {
        /**
         * Builds the launch intent. The three extra keys must match the ones read back in
         * onCreate, by isTransit and on restore. needTransit defaults to true, and isTransit also
         * falls back to true when the extra is missing.
         */
        fun getIntent(
            context: Context?,
            workId: String,
            imgUrl: String,
            needTransit: Boolean = true
        ): Intent {
            return Intent(context, MyWorkDetailActivity::class.java).apply {
                putExtra("workId", workId)          // 作品ID
                putExtra("imageUrl", imgUrl)        // 封面图片URL
                putExtra("needTransit", needTransit) // 是否需要启用进入动画
            }
        }
    }

    /**
     * ViewModelProvider keeps the same TemplateViewModel across configuration changes, so
     * hasSaved, progress and the loaded detail survive a rotation while the activity's own fields
     * do not.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[TemplateViewModel::class.java]
    }
    private lateinit var mTvTitle: TextView            // 标题文本
    /**
     * Stays empty when neither the saved state nor the intent carries a workId, and that empty
     * value is then used in the transition name and in every request.
     */
    var mCurWorkNo = ""                              // 当前作品ID（模板编号）
    /**
     * Filled only by the detail observer and read by downloadVideo.
     */
    private var mVideoUrl = ""                       // 视频URL
    private lateinit var mReturnImg: ImageView       // 返回按钮
    private lateinit var mTvDownload: TextView        // 下载按钮
    private lateinit var mDeleteImg: ImageView        // 删除按钮
    private lateinit var mTvMake: TextView            // 制作按钮
    private lateinit var mTopLayout: View            // 顶部布局
    private lateinit var mVController: View          // 控制视图
    private lateinit var compose: ComposeView

    // 删除确认弹窗显示状态
    private val showDeleteDialog = mutableStateOf(false)

    // 下载进度条显示状态
    private val showProgressDialog = mutableStateOf(false)

    /**
     * 是否需要启用进入动画（从intent中获取，默认为true）
     */
    private val isTransit by lazy { intent.getBooleanExtra("needTransit", true) }

    /**
     * 存储权限请求启动器
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Reached after the system dialog grants the permission, so the download starts
                // without calling checkStoragePermission again.
                downloadVideo()
            } else {
                showToast("需要存储限才能使用此功能")
            }
        }


    /**
     * 检查存储权限
     */
    private fun checkStoragePermission() {
        // Has three outcomes: download at once, show a toast, or show an explanation whose confirm
        // button starts the system request through requestPermissionLauncher.
        PermissionUtils.checkStoragePermission(
            this,
            onGranted = { // 已授予所有必要权限，开始下载视频
                downloadVideo()
            },
            onDenied = { // 用户拒绝授予权限
                showToast("需要相册访问权限才能保存视频")
            },
            needRequest = { // 应该向用户解释为什么需要这些权限
                PermissionUtils.showStorageTips(this, "用于保存作品视频", onConfirm = {
                    requestPermissionLauncher.launch(PermissionUtils.getStoragePermission())
                })
            })
    }


    private fun downloadVideo() {
        // Once a save has succeeded, later taps only show a toast, so the same video is not
        // written to the gallery twice.
        if (viewModel.hasSaved){
            showToast("已保存到相册")
            return
        }
        lifecycleScope.launch {
            // The callback's second argument depends on the status. On SUCCESS it is the
            // downloaded file path, and on FAILED, CANCEL or ERROR it is a message shown as a
            // toast.
            viewModel.downloadWork(mVideoUrl) { downloadStatus, videoPathOrError ->
                when (downloadStatus) {
                    DownloadStatus.DOWNLOADING -> {
                        showProgressDialog.value = true
                    }

                    DownloadStatus.SUCCESS -> {
                        showProgressDialog.value = false
                        // A null Uri means the gallery insert failed, so hasSaved stays false and
                        // the user can try again.
                        val videoUri = viewModel.saveVideoToGallery(this@MyWorkDetailActivity, videoPathOrError)
                        if (videoUri != null) {
                            showToast("视频已保存到相册")
                            viewModel.hasSaved = true
                        } else {
                            showToast("保存视频失败")
                        }
                    }

                    DownloadStatus.FAILED,
                    DownloadStatus.CANCEL,
                    DownloadStatus.ERROR -> {
                        showProgressDialog.value = false
                        showToast(videoPathOrError)
                    }

                    else -> {
                        // Any other status only hides the progress dialog.
                        showProgressDialog.value = false
                    }
                }
            }
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initEvent() {
        initPlayerEvent()
        mDeleteImg.setOnClickListener {
            showDeleteDialog.value = true
        }

        mReturnImg.setOnClickListener {
            // Makes the cover fully opaque and visible before finishing. The back callback in
            // onCreate does the same, so both exit paths should be kept alike.
            mCover?.apply {
                alpha = 1f
                visibility = VISIBLE
            }
            safeFinishActivity()
        }

        mTvMake.setOnClickListener {
            onMakeClick()
        }

        mTvDownload.setOnClickListener {
            checkStoragePermission()
        }

        // The shared-element transition is null when none is configured. When it ends, the
        // listener shows the controls, including the download button.
        if (window.sharedElementEnterTransition != null) {
            // Start and resume mark the transition as running, while end, cancel and pause clear
            // the mark. Only onTransitionEnd also shows the controls.
            window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionCancel(transition: Transition) {
                    setTransitionRunning(false)
                }

                override fun onTransitionEnd(transition: Transition) {
                    setTransitionRunning(false)
                    mTopLayout.visibility = VISIBLE
                    mVController.visibility = VISIBLE
                    mTvMake.visibility = VISIBLE
                    mTvDownload.visibility = VISIBLE
                }

                override fun onTransitionPause(transition: Transition) {
                    setTransitionRunning(false)
                }

                override fun onTransitionResume(transition: Transition) {
                    setTransitionRunning(true)
                }

                override fun onTransitionStart(transition: Transition) {
                    setTransitionRunning(true)
                }
            })
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        mTvTitle = findViewById(R.id.work_detail_title)
        setCover(findViewById(R.id.work_video_cover))
        setPlayIcon(findViewById(R.id.work_player_small_icon))
        setStateView(findViewById<StateXmlView>(R.id.work_error_layout))
        setPlayerTime(findViewById(R.id.work_player_time))
        setSeekBar(findViewById(R.id.work_controller_progress))
        mTopLayout = findViewById(R.id.work_detail_top_layout)
        (mTopLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin = statueBarHeight
        mReturnImg = findViewById(R.id.work_detail_back_img)

        mTvDownload = findViewById(R.id.work_download_btn)
        mTvDownload.background = ShapeUtils.getSolidDrawable(Color.White.copy(alpha = 0.1f),25f)
        mDeleteImg = findViewById(R.id.work_detail_delete_img)
        mVController = findViewById(R.id.work_controller_layout)
        mTvMake = findViewById(R.id.work_make_btn)
        compose = findViewById(R.id.work_detail_compose_view)

        /**
         * 删除弹窗交互
         * */
        compose.setContent {
            // Both dialogs read Compose state values, so changing showDeleteDialog,
            // showProgressDialog or viewModel.progress makes this content recompose and show, hide
            // or update them.
            CommonTipsDialog(
                isDialogShow = showDeleteDialog.value,
                content = "确定要删除该作品吗？",
                onConfirm = {
                    showDeleteDialog.value = false
                    viewModel.deleteWork(WorkType.WORK.type,mCurWorkNo) { res, message ->
                        if (res) {
                            // Other screens learn of the deletion through EventBus before this
                            // screen closes. The message toast shows whether or not the delete
                            // succeeded.
                            EventBus.getDefault().post(WorkDeleteEvent(mCurWorkNo))
                            finish()
                        }
                        showToast(message)
                    }
                },
                onCancel = { showDeleteDialog.value = false },
                cancelButtonText = "取消"
            )

            ProgressDialog(
                isDialogShow = showProgressDialog.value,
                tip = "正在下载视频...",
                percent = viewModel.progress.intValue,
                onDismiss = {
                    showProgressDialog.value = false
                }
            )
        }

        /**
         * 设置共享元素
         * */
        mCover?.transitionName = "share_image_" + mCurWorkNo
        // With a cover URL, the enter transition is put off until Coil reports success or error.
        // This keeps the shared element from animating before its image is ready.
        if (!mImageUrl.isNullOrBlank()) {
            mStateView?.showState(DataViewState.SUCCESS)
            postponeEnterTransition()
            val disposable = mCover?.let { cover ->
                val request = ImageRequest.Builder(cover.context).data(mImageUrl)
                    .target(cover).crossfade(true).listener(object : ImageRequest.Listener {
                        override fun onCancel(request: ImageRequest) {}
                        override fun onError(
                            request: ImageRequest, result: ErrorResult
                        ) {
                            // 加载失败仍需启动过渡动画
                            startPostponedEnterTransition()
                        }

                        override fun onStart(request: ImageRequest) {}
                        override fun onSuccess(
                            request: ImageRequest, result: SuccessResult
                        ) {
                            // 加载成功后启动过渡动画
                            startPostponedEnterTransition()
                        }
                    }).build()
                cover.context.imageLoader.enqueue(request)
            }
            // enqueue returns a Disposable whenever mCover exists, so the fallback below runs only
            // when the URL is blank or there is no cover view.
            if (disposable != null) {
                return
            }
        }

        // 未能加载封面时直接显示控件
        if (isTransit) {
            // Example: a blank image URL with needTransit true reaches here, and the controls show
            // at once with a LOADING state. When needTransit is false, onCreate does the same.
            mTopLayout.visibility = VISIBLE
            mVController.visibility = VISIBLE
            mTvMake.visibility = VISIBLE
            mTvDownload.visibility = VISIBLE
            mStateView?.showState(DataViewState.LOADING)
        }

    }


    /**
     * 初始化媒体（视频）
     */
    private fun initViewModel() {
        // This lambda handles only failures. Code 1002 shows the no-network state and every other
        // code shows the generic error state. Successful data comes through detailData below.
        viewModel.loadTemplateDetail(mCurWorkNo) { code, _ ->
            if (code == 1002) {
                mStateView?.showState(DataViewState.NO_NETWORK)
            } else {
                mStateView?.showState(DataViewState.ERROR)
            }
        }
        // LiveData sends values only once the activity is at least started, so this SUCCESS state
        // comes after the LOADING state set in onCreate.
        viewModel.detailData.observe(this) {
            mStateView?.showState(DataViewState.SUCCESS)
            // 传入的封面地址为空时，使用详情中的封面
            if (mImageUrl?.isBlank() == true) {
                // Loads this cover without a listener, because the postponed transition is handled
                // only in initView.
                mCover?.let { cover ->
                    cover.context.imageLoader.enqueue(
                        ImageRequest.Builder(cover.context).data(it.coverUrl).target(cover)
                            .crossfade(true).build()
                    )
                }
            }
            mTvTitle.text = it.title ?: ""
            // The controls show once the detail is in, also when no shared-element transition runs.
            listOf(mTopLayout, mVController, mTvMake, mTvDownload).forEach { v -> v.visibility = VISIBLE }
            mVideoUrl = it.videoUrl
            playVideo(it.videoUrl)
        }
    }

    /**
     * Called each time detail data arrives. It attaches the player to the container again before
     * setting the new source.
     */
    private fun playVideo(videoUrl: String) {
        val videoContainer: FrameLayout = findViewById(R.id.work_video_container)
        player?.attachTo(videoContainer)

        // Playback uses the proxied URL, but the cache lookup below uses the original one. For
        // example, if a file named by the key of videoUrl exists, "network_resource" is set to
        // false.
        val resolvedUrl = ProxyCache.getProxyUrl(this, videoUrl)
        /**
         * 本地缓存的视频
         * */
        // The cache key comes from the original URL, not resolvedUrl. A cached file sets
        // "network_resource" to false.
        val file = File(ProxyCache.getCacheDir(this), UrlKeyGenerator.keyFor(videoUrl))
        val isLocalVideo = file.exists()
        player?.playerContext?.receiverManager?.groupValue?.put("network_resource", !isLocalVideo)

        val dataSource = DataSource(resolvedUrl)
        LogUtils.d("我的作品视频播放：" + resolvedUrl)
        // Autoplay is set before setDataSource so that playback starts as soon as the source is
        // set.
        player?.setAutoPlay(true)
        player?.setDataSource(dataSource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored bundle's "workId" (see onSaveInstanceState) takes precedence over the intent.
        mCurWorkNo = savedInstanceState?.getString("workId")
            ?: intent.getStringExtra("workId") ?: ""

        // The layout must be set before initView looks up its views. The three init calls keep
        // their order because initEvent uses views found by initView.
        setContentView(R.layout.activity_work_detail)
        initView()
        initEvent()
        initViewModel()
        if (!isTransit) {
            mTopLayout.visibility = VISIBLE
            mVController.visibility = VISIBLE
            mTvMake.visibility = VISIBLE
            mTvDownload.visibility = VISIBLE
            mStateView?.showState(DataViewState.LOADING)
        }

        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed. It always handles back by itself and never passes it to
        // the default behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mCover?.apply {
                    alpha = 1f
                    visibility = VISIBLE
                }
                safeFinishActivity()
            }
        })

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current ID under the same key that onCreate checks first, so a recreated
        // activity shows the same work.
        outState.putString("workId", mCurWorkNo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including configuration changes.
        ProxyCache.release()
    }

    private fun onMakeClick() {
        // Users who cannot make a work are sent to the payment screen. Otherwise the editor opens
        // with this work's ID.
        if (!UserSdkManager.canMakeWork()) {
            CashierActivity.startPay(this)
        } else {
            EditTemplateActivity.startEdit(this, mCurWorkNo)
        }
    }

}
