/*
 * Full-screen video preview built on BasePlayerActivity and entered through transition(), which
 * passes video and image URLs as extras, plus a shared-element animation when a cover view is
 * given. onCreate wires the player widgets into the base class. With an image URL it postpones the
 * enter transition until the cover image loads or fails, then starts playback; without one it
 * shows the controls and plays at once. The shared-element listener keeps the transition-running
 * flag in step and reveals the back button and controller when the transition ends. Back press and
 * the back button both restore the cover before finishing, and the video cache is released on
 * destroy.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Intent
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import coil.load
import com.freechat.player.core.entity.DataSource
import com.alsanex.lipsync.R
import com.alsanex.lipsync.utils.LogUtils
import app.player.support.ProxyCache

class PreviewDigitalActivity : BasePlayerActivity() {

    /**
     * Read from the launching intent on first use; when it is absent, playback is attempted with
     * an empty string.
     */
    private val videoUrl: String? by lazy { intent.getStringExtra("videoUrl") }

    private var mReturnImg: ImageView? = null
    /**
     * Assigned in onCreate before initEvents, because the transition listener and the no-image
     * branch set its visibility.
     */
    private lateinit var mVController: View

    private fun initEvents() {
        mReturnImg?.setOnClickListener(::onBackClick)
        // The safe call means nothing is registered when the window has no shared-element enter
        // transition.
        window.sharedElementEnterTransition?.addListener(object : Transition.TransitionListener {

            override fun onTransitionStart(transition: Transition) {
                setTransitionRunning(true)
            }

            override fun onTransitionEnd(transition: Transition) {
                setTransitionRunning(false)
                // The controls are revealed only at the end of the transition; cancel and pause
                // just clear the running flag.
                mReturnImg?.visibility = View.VISIBLE
                mVController.visibility = View.VISIBLE
            }

            override fun onTransitionCancel(transition: Transition) {
                setTransitionRunning(false)
            }

            override fun onTransitionPause(transition: Transition) {
                setTransitionRunning(false)
            }

            override fun onTransitionResume(transition: Transition) {
                setTransitionRunning(true)
            }
        })
    }

    private fun playVideo(url: String) {
        // Setup is skipped while the player is already playing, so a repeat call cannot reattach
        // or reset the source; a null player passes this check, and every call after it does
        // nothing.
        if (player?.isPlaying() != true) {
            val videoContainerView: FrameLayout = findViewById(R.id.digital_preview_video_container)
            player?.attachTo(videoContainerView)
            // Any url starting with "http" (https included) goes through the video cache. Anything
            // else is played as given, with network_resource turned off first.
            val videoUrl: String = if (url.startsWith("http")) {
                ProxyCache.getProxyUrl(this@PreviewDigitalActivity, url)
            } else {
                player?.playerContext?.receiverManager?.groupValue?.put("network_resource", false)
                url
            }

            val dataSource = DataSource(videoUrl)
            LogUtils.d("数字人预览页视频播放：$videoUrl")
            player?.setAutoPlay(true)
            player?.setDataSource(dataSource)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_digital)

        // The back image gets the status bar height as its top margin; this needs the view to
        // exist inside a ConstraintLayout for the cast.
        mReturnImg = findViewById(R.id.digital_preview_back_img)
        (mReturnImg?.layoutParams as ConstraintLayout.LayoutParams).topMargin = getStatueBarHeight()

        setCover(findViewById(R.id.digital_preview_video_cover))
        setPlayIcon(findViewById(R.id.digital_preview_player_small_icon))
        setPlayerTime(findViewById(R.id.digital_preview_player_time))
        setSeekBar(findViewById(R.id.digital_preview_controller_progress))
        mVController = findViewById(R.id.digital_preview_controller_layout)

        // Runs after the views are looked up, because a still-null mReturnImg would get no click
        // handler.
        initEvents()

        // This name must match the one passed to makeSceneTransitionAnimation in transition(), or
        // the shared element has no target here.
        mCover?.transitionName = "share_digital_preview_cover"

        val imageUrl = mImageUrl
        // A null or blank image URL takes the run branch below; for example, an image URL of only
        // spaces skips loading and plays at once.
        imageUrl?.takeIf { it.isNotBlank() }?.let {
            // 页面转场推迟，等待图片加载完成
            postponeEnterTransition()

            // Success and failure both start playback and then resume the postponed transition, so
            // a broken image cannot hold the screen back.
            mCover?.load(imageUrl) {
                crossfade(true)
                listener(
                    onError = { _, _ ->
                        playVideo(videoUrl ?: "")
                        startPostponedEnterTransition()
                    },
                    onSuccess = { _, _ ->
                        playVideo(videoUrl ?: "")
                        startPostponedEnterTransition()
                    }
                )
            }
        } ?: kotlin.run {
            // With no cover to wait for, the controls are shown here instead of from the
            // transition listener.
            mReturnImg?.visibility = View.VISIBLE
            mVController.visibility = View.VISIBLE

            playVideo(videoUrl ?: "")
        }

        // The callback is bound to this activity's lifecycle and enabled from the start, so it
        // takes over back handling.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                mCover?.alpha = 1F
                mCover?.visibility = View.VISIBLE
                safeFinishActivity()
            }
        })
    }

    private fun onBackClick(view : View) {
        mCover?.alpha = 1F
        mCover?.visibility = View.VISIBLE
        safeFinishActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the video cache after the base class teardown.
        ProxyCache.release()
    }

    companion object {

        /**
         * Without a cover view the activity starts with no scene animation; with one, the view is
         * paired with the shared name that the new screen gives its cover.
         */
        fun transition(activity: FragmentActivity, videoUrl: String?, imageUrl: String?, coverIv: ImageView?) {
            val intent = Intent(activity, PreviewDigitalActivity::class.java)
            intent.putExtra("videoUrl", videoUrl)
            intent.putExtra("imageUrl", imageUrl)
            coverIv?.also {
                val options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(activity, coverIv, "share_digital_preview_cover")
                activity.startActivity(intent, options.toBundle())
            } ?: kotlin.run {
                activity.startActivity(intent)
            }
        }
    }
}
