/*
 * Shows one saved digital human: it loads the cover image, plays the looping video, and offers
 * delete and make actions. The cover load decides when the shared-element enter transition starts.
 * When a non-blank image URL and a cover view exist, the transition is postponed until the load
 * finishes, and either Coil callback then resumes it and starts playback. Otherwise playback
 * starts directly, either from initView when isTransit is true or from onCreate when it is false.
 * mDigitalId must be set before initView, because initView builds the transition name and the
 * delete request from it.
 */
package com.alsanex.lipsync.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout

import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.freechat.player.core.entity.DataSource
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.event.WorkDeleteEvent
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.dialog.CommonTipsDialog
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.viewmodel.TemplateViewModel

import org.greenrobot.eventbus.EventBus
import app.player.support.ProxyCache

import com.alsanex.lipsync.R

/**
 * 我的数字人详情
 */
class MyDigitalDetailActivity : BasePlayerActivity() {

    companion object {
        /**
         * The digitalId, title, videoUrl and needTransit extras are read back by onCreate and the
         * lazy properties below. coverUrl is stored under the "imageUrl" key.
         */
        fun getIntent(
            context: Context?,
            digitalId: String,
            title: String?,
            coverUrl: String,
            fileUrl: String,
            needTransit: Boolean = true,
        ): Intent {
            return Intent(context, MyDigitalDetailActivity::class.java).apply {
                putExtra("digitalId", digitalId)
                putExtra("title", title)
                putExtra("imageUrl", coverUrl)
                putExtra("videoUrl", fileUrl)
                putExtra("needTransit", needTransit)
            }
        }
    }

    /**
     * This is null when the extra is absent. Callers pass videoUrl.orEmpty(), so playback then
     * receives "".
     */
    private val videoUrl by lazy {
        intent.getStringExtra("videoUrl")
    }
    private val title by lazy {
        intent.getStringExtra("title")
    }

    private val viewModel: TemplateViewModel by lazy {
        TemplateViewModel()
    }

    private lateinit var mReturnImg: ImageView
    private lateinit var mDeleteImg: ImageView
    private lateinit var mTvMake: TextView
    private lateinit var mTopLayout: View
    private lateinit var mVController: View

    private lateinit var compose: ComposeView
    /**
     * This is Compose state read inside compose.setContent, so setting it to true or false shows
     * or hides the delete dialog on recomposition.
     */
    val showDeleteDialog = mutableStateOf(false)


    /**
     * onCreate fills this before initView runs. The value may be "" if neither the saved state nor
     * the intent supplies it.
     */
    private var mDigitalId: String = ""

    /**
     * This defaults to true when the extra is missing, so the transition-driven path is assumed.
     */
    private val isTransit by lazy {
        intent.getBooleanExtra("needTransit", true)
    }

    private fun initEvent() {
        initPlayerEvent()
        // The cover is made fully visible before finishing, with the same steps as the back
        // callback registered in onCreate.
        mReturnImg.setOnClickListener {
            mCover?.alpha = 1f
            mCover?.visibility = View.VISIBLE
            safeFinishActivity()
        }

        mDeleteImg.setOnClickListener {
            showDeleteDialog.value = true
        }

        mTvMake.setOnClickListener {
            // The user goes to the editor with this digital human only when canMakeWork allows it,
            // and to the cashier screen otherwise.
            if (UserSdkManager.canMakeWork()) {
                EditTemplateActivity.startEdit(this, humanNo = mDigitalId)
            } else {
                CashierActivity.startPay(this)
            }
        }

        // The safe call skips the listener when no shared-element enter transition is set.
        window.sharedElementEnterTransition?.addListener(object: Transition.TransitionListener{
            override fun onTransitionCancel(transition: Transition) {
                setTransitionRunning(false)
            }

            // The top bar, player controls and make button stay hidden until the transition ends.
            override fun onTransitionEnd(transition: Transition) {
                setTransitionRunning(false)
                mTopLayout.visibility = View.VISIBLE
                mVController.visibility = View.VISIBLE
                mTvMake.visibility = View.VISIBLE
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

    private fun initView() {
        setCover(findViewById<ImageView>(R.id.digital_detail_video_cover))
        setPlayIcon(findViewById<ImageView>(R.id.digital_detail_player_small_icon))
        setPlayerTime(findViewById<TextView>(R.id.digital_detail_player_time))
        setStateView(findViewById<StateXmlView>(R.id.digital_detail_error_layout))
        setSeekBar(findViewById<SeekBar>(R.id.digital_detail_controller_progress))

        mTopLayout = findViewById(R.id.digital_detail_top_layout)
        (mTopLayout.layoutParams as ConstraintLayout.LayoutParams).run {
            topMargin = getStatueBarHeight()
        }
        mReturnImg = findViewById(R.id.digital_detail_back_img)
        mDeleteImg = findViewById(R.id.digital_detail_delete_img)
        val titleTv = findViewById<TextView>(R.id.digital_detail_title)
        titleTv.text = title

        mVController = findViewById(R.id.digital_detail_controller_layout)
        mTvMake = findViewById(R.id.digital_detail_make_btn)
        compose = findViewById(R.id.digital_detail_compose_view)

        compose.setContent{
            CommonTipsDialog(isDialogShow = showDeleteDialog.value,
                content = "确定要删除该数字人吗？",
                onConfirm = {
                    showDeleteDialog.value = false
                    viewModel.deleteDigital(mDigitalId) {
                        // The returned message is shown whether or not the delete succeeded. Only
                        // on success does the screen report the deleted id and close.
                        isSuccess, message ->
                        showToast(message)
                        if (isSuccess) {
                            // When opened without a transition, the deletion is also broadcast as
                            // a WorkDeleteEvent. The RESULT_OK intent carrying the id is set in
                            // both cases.
                            if (!isTransit) {
                                EventBus.getDefault().post(WorkDeleteEvent(mDigitalId))
                            }
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("digitalId", mDigitalId)
                            })
                            finish()
                        }
                    }
                },
                onCancel = {
                    showDeleteDialog.value = false
                },
                cancelButtonText = "取消",
            )
        }
        // The launching screen must use the same name, for example "share_image_42" for id 42, for
        // the shared cover to animate.
        mCover?.transitionName = "share_image_$mDigitalId"
        // A null or blank URL becomes null, so no image load and no postponed transition happen.
        val imageUrl = mImageUrl?.takeIf { it.isNotBlank() }
        if (imageUrl != null) {
            // Every path after this point must call startPostponedEnterTransition, or the entering
            // screen would stay held. Both Coil callbacks do so.
            postponeEnterTransition()
            val cover = mCover
            // disposable is non-null only when a request was actually enqueued, meaning a cover
            // view existed.
            val disposable = if (cover != null) {
                val imageLoader = cover.context.imageLoader
                val request = ImageRequest.Builder(cover.context)
                    .data(imageUrl)
                    .target(cover)
                    .crossfade(true)
                    .listener(object : ImageRequest.Listener {
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // A loaded cover and a failed load are handled alike. Either way the
                            // state view shows SUCCESS, the transition resumes and playback
                            // starts.
                            mStateView?.showState(DataViewState.SUCCESS)
                            startPostponedEnterTransition()
                            playVideo(videoUrl.orEmpty())
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            mStateView?.showState(DataViewState.SUCCESS)
                            startPostponedEnterTransition()
                            playVideo(videoUrl.orEmpty())
                        }

                    })
                    .build()
                imageLoader.enqueue(request)
            } else {
                null
            }
            // Playback starts from the image load callbacks
            if (disposable != null) {
                // Returning here skips the isTransit block below, so playback starts only from the
                // image callbacks on this path.
                return
            }
        }
        // This is reached when there is no usable image URL or no cover view.
        if (isTransit) {
            mStateView?.showState(DataViewState.LOADING)
            mTopLayout.visibility = View.VISIBLE
            mVController.visibility = View.VISIBLE
            mTvMake.visibility = View.VISIBLE
            playVideo(videoUrl.orEmpty())
        }
    }


    private fun playVideo(url: String) {
        // The source is set only when the player is absent or not playing, so a repeated call
        // while playing is ignored. With a null player, every player call below does nothing.
        if (player == null || player?.isPlaying() == false) {
            val container =
                findViewById<FrameLayout>(R.id.digital_detail_video_container)
            player?.attachTo(container)
            // Playback goes through the ProxyCache URL instead of the raw one. onDestroy releases
            // the cache.
            val videoUrl = ProxyCache.getProxyUrl(this, url)
            val dataSource = DataSource(videoUrl)
            LogUtils.d("我的数字人视频播放：$url")
            player?.setLooping(true)
            player?.setDataSource(dataSource)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence. If a restore bundle exists but lacks the key, the result
        // is "" and the intent is not consulted. Without a bundle, the intent extra is used,
        // falling back to "".
        mDigitalId = savedInstanceState?.let { it.getString("digitalId") ?: "" } ?: intent.getStringExtra("digitalId") ?: ""
        setContentView(R.layout.activity_digital_detail)
        initView()
        initEvent()
        // Without a transition, the bars are shown and playback starts right away, in addition to
        // any image-callback start. playVideo's guard then decides whether the source is set
        // again.
        if(!isTransit) {
            mStateView?.showState(DataViewState.LOADING)
            mTopLayout.visibility = View.VISIBLE
            mVController.visibility = View.VISIBLE
            mTvMake.visibility = View.VISIBLE
            playVideo(videoUrl.orEmpty())
        }

        // The callback is created enabled, so it replaces the default back handling with the same
        // cover reset as the return button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                mCover?.alpha = 1f
                mCover?.visibility = View.VISIBLE
                safeFinishActivity()
            }

        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is read back by onCreate when the activity is recreated.
        outState.putString("digitalId", mDigitalId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The proxy cache is released after the base class has finished its own teardown.
        ProxyCache.release()
    }
}
