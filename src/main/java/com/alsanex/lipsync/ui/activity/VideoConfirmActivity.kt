/*
 * Shows a recorded video so the user can confirm it before going on. onCreate builds a
 * VideoPlayer, wires the seek bar and play icon, registers a lifecycle observer, fills the
 * ComposeView panel, and plays the "videoUrl" extra when it is present. Player callbacks come back
 * through onPlayerEvent, which swaps the play/pause icon and pushes progress into the seek bar and
 * time label. The mVisible flag gates updatePlayer, so listeners and covers are attached once per
 * visible period and torn down once per hidden period, whichever call triggers it. The panel's two
 * buttons either restart recording or forward the same path to CreateDigitalActivity, and both
 * finish this screen.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.freechat.player.R as PlayerR
import com.freechat.player.core.entity.DataSource
import com.alsanex.lipsync.R

import app.player.support.ErrorCoverFactory
import app.player.support.PlayerCoverController
import app.player.support.PlayerEventListener
import app.player.support.ReceiverManager
import app.player.support.TimeFormatUtils
import app.player.support.VideoPlayer
import app.player.support.rounded

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoConfirmActivity : BaseActivity(), PlayerEventListener {
    private lateinit var compose: ComposeView
    /**
     * True between a page start and the next page end. onPageStart and onPageEnd flip it, so
     * repeated lifecycle events never re-add or re-clear the player's listener and covers.
     */
    private var mVisible = false
    private var mPlayerTime: TextView? = null
    private var mPlayIcon: ImageView? = null
    private var mSeekBar: SeekBar? = null
    /**
     * Chosen from the total of the first progress event and reused for every later label. Until
     * that event it stays null, and setPlayerTime passes the null to TimeFormatUtils as it is.
     */
    private var mTimeFormat: String? = null
    /**
     * Pending delayed seek. It is replaced on each release of the seek bar and cancelled on
     * destroy.
     */
    private var seekJob: Job? = null
    internal var player: VideoPlayer? = null
    /**
     * Read from the intent once, on first access. When the extra is missing it is null: nothing is
     * played, and the confirm button forwards null.
     */
    internal val playPath: String? by lazy { intent.getStringExtra("videoUrl") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_confirm)
        // The player must exist before initLifeCycle and the page-start calls, because
        // updatePlayer returns early without a player context.
        player = VideoPlayer(this)
        initViews()
        initEvent()
        initLifeCycle()
        // Runs after initViews because the lateinit compose field is only assigned there.
        showComposeView()
        playPath?.let {
            // Attaches the listener and covers before playback starts. A later ON_CREATE or
            // ON_RESUME call to onPageStart is then a no-op because mVisible is already true.
            onPageStart()
            playVideo(it)
        }
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        mSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // During a drag only the label and bar follow the finger. The player itself is
                // moved only when the touch is released.
                if (fromUser) {
                    setPlayerTime(progress, seekBar?.max ?: 0)
                    setSeekBar(progress, seekBar?.max ?: 0)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A released bar with no SeekBar reference sends 0, which still passes the
                // non-negative check in sendSeekEvent.
                sendSeekEvent(seekBar?.progress ?: 0)
            }

        })
        // 播放/暂停
        mPlayIcon?.setOnClickListener {
            // With no player the check is false, so a tap calls resume.
            if (player?.isPlaying() == true) player?.pause() else player?.resume()
        }
    }

    /**
     * 监听生命周期
     */
    private fun initLifeCycle() {
        // Maps lifecycle events onto page start and end, so the listener and covers follow
        // visibility. Pause and stop both hide the page; the mVisible guard makes the second of
        // them a no-op for covers, though player.pause runs again.
        lifecycle.addObserver(LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> onPageStart()
                Lifecycle.Event.ON_RESUME -> {
                    onPageStart()
                    onPageResume()
                }
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    onPageEnd()
                    onPagePause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    onPageEnd()
                    // The pending seek is cancelled before stopPlay releases the player, so the
                    // delayed seekTo cannot run after release.
                    seekJob?.cancel()
                    stopPlay()
                }
                else -> {}
            }
        })
    }

    /**
     * 初始化组件
     */
    private fun initViews() {
        // The cast requires the back icon to sit in a ConstraintLayout; it is pushed down by
        // statueBarHeight so it clears the status bar.
        val backIcon: ImageView = findViewById(R.id.video_confirm_back)
        (backIcon.layoutParams as ConstraintLayout.LayoutParams).topMargin = statueBarHeight
        // 退出事件
        backIcon.setOnClickListener { finish() }
        compose = findViewById(R.id.video_confirm_info_layout)
        mPlayIcon = findViewById(R.id.video_confirm_player_small_icon)
        mSeekBar = findViewById(R.id.video_confirm_controller_progress)
        mPlayerTime = findViewById(R.id.video_confirm_player_time)
    }

    /**
     * 在activity不显示时候调用
     */
    private fun onPageEnd() {
        // Only the first end after a start tears down, so pause followed by stop clears the
        // receivers a single time.
        if (mVisible) {
            mVisible = false
            updatePlayer(false)
        }
    }

    /**
     * 暂停
     */
    private fun onPagePause() {
        player?.pause()
    }

    /**
     * 继续播放
     */
    private fun onPageResume() {
        player?.resume()
    }

    /**
     * 在activity显示时候重新配置播放器
     */
    private fun onPageStart() {
        if (!mVisible) {
            mVisible = true
            updatePlayer(true)
        }
    }

    /**
     * 播放视频
     * @param playPath 资源
     */
    private fun playVideo(playPath: String) {
        val videoContainer: FrameLayout = findViewById(R.id.video_confirm_video_container)
        // The player's view is attached to the container before the source is set. Autoplay is
        // enabled before setDataSource, and the network_resource group value is set false for this
        // local path.
        player?.attachTo(videoContainer)
        player?.playerContext?.receiverManager?.groupValue?.put("network_resource", false)
        val dataSource = DataSource(playPath)
        player?.setAutoPlay(true)
        player?.setDataSource(dataSource)
    }

    /**
     * seekBar滑动发送事件
     */
    private fun sendSeekEvent(progress: Int) {
        // Cancelling the previous job means only the last release within 300 ms seeks. For
        // example, releases at 0 ms and 200 ms give one seekTo, using the second progress, at
        // about 500 ms.
        seekJob?.cancel()
        seekJob = CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            //跳转到指定进度
            if (progress >= 0) {
                // The bar's max and progress come from the player's progress events, so the
                // progress is passed in the same units the player reported.
                player?.playerContext?.mediaPlayer?.seekTo(progress)
            }
        }
    }

    /**
     * 配置播放进度时间
     * @param position 播放进度
     * @param duration 当前视频时长
     */
    private fun setPlayerTime(position: Int, duration: Int) {
        // Position and duration share mTimeFormat, so both halves of the "position/duration" label
        // use the same layout.
        val positionTime = TimeFormatUtils.formatTime(position, mTimeFormat)
        val durationTime = TimeFormatUtils.formatTime(duration, mTimeFormat)
        mPlayerTime?.text = String.format(positionTime + "/" + durationTime)
    }

    /**
     * 设置seekBar
     */
    private fun setSeekBar(progress: Int, duration: Int) {
        // Max is set before progress because SeekBar clamps progress to the current max. Setting
        // them the other way round would cut off a value above an old, smaller max.
        mSeekBar?.max = duration
        mSeekBar?.progress = progress
    }

    /**
     * 设置compose页面信息
     */
    private fun showComposeView() {
        // Builds the bottom panel: a dark card with rounded top corners, a title, hint text, two
        // requirement lines, and a row with the retake and confirm buttons.
        compose.setContent {
            // 整体容器
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF272A29),
                        RoundedCornerShape(
                            topStart = 15.dp,
                            topEnd = 15.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "视频确认",
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp
                )
                Text(
                    text = "为达到最佳效果，请确保视频符合以下要求",
                    color = Color(0xFF666666),
                    fontWeight = FontWeight.Normal,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(vertical = 7.5.dp)
                )
                Spacer(Modifier.height(7.5.dp))
                Text(
                    text = "1、嘴巴没有被遮挡、表情自然",
                    color = Color.White,
                    fontSize = 14.sp
                )
                Spacer(Modifier.height(7.5.dp))
                Text(
                    text = "2、脸部没有遮挡、没侧脸、头部始终没离开",
                    color = Color.White,
                    fontSize = 14.sp
                )
                Row(
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .height(45.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons take weight 1f inside a row spaced 15 dp, so they split the
                    // width evenly.
                    Text(
                        text = "重新拍摄",
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .rounded(25f)
                            .clickable {
                                // Opens recording again and finishes, so this confirm screen does
                                // not stay on the back stack.
                                RecordVideoActivity.startRecord(this@VideoConfirmActivity)
                                finish()
                            }
                            .border(
                                1.dp,
                                Color(0xFF5DF9E3),
                                RoundedCornerShape(25.dp)
                            )
                            .wrapContentSize(),
                        color = Color(0xFF5DF9E3),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        text = "确认提交",
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .rounded(25f)
                            .clickable {
                                // CLEAR_TOP with SINGLE_TOP hands the intent to an existing
                                // CreateDigitalActivity in the task, clearing activities above it,
                                // instead of stacking a new one. The path travels in the same
                                // "videoUrl" extra this screen reads.
                                val intent =
                                    Intent(this@VideoConfirmActivity, CreateDigitalActivity::class.java)
                                intent.putExtra("videoUrl", playPath)
                                intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                )
                                startActivity(intent)
                                finish()
                            }
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFF5DF9E3),
                                        Color(0xFF383AFE),
                                    )
                                ),
                                shape = RoundedCornerShape(25.dp)
                            )
                            .wrapContentSize(),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }

    /**
     * 停止播放释放资源
     */
    private fun stopPlay() {
        // Called only from ON_DESTROY. It detaches the view first, then stops and releases the
        // player.
        player?.attachTo(null)
        player?.stop()
        player?.release()
    }

    /**
     * 配置播放器
     */
    private fun updatePlayer(add: Boolean) {
        // Does nothing while there is no player. Both branches depend on its context.
        val assistPlay = player?.playerContext ?: return
        // The add branch registers this activity as the event listener and makes sure both the
        // controller and error covers exist on the receiver manager.
        if (add) {
            player?.addOnPlayerEventListener(this)
            // With an existing manager, each cover is added only if its key is missing, so
            // repeated page starts do not add duplicates.
            if (assistPlay.receiverManager != null) {
                val hasController = player?.playerContext?.receiverManager?.getReceiver("controller_cover") != null
                val hasError = player?.playerContext?.receiverManager?.getReceiver("error_cover") != null
                if (!hasController) {
                    player?.playerContext?.receiverManager?.addReceiver("controller_cover", PlayerCoverController(this, false))
                }
                if (!hasError) {
                    player?.playerContext?.receiverManager?.addReceiver("error_cover", ErrorCoverFactory(this))
                }
            } else {
                // Without a manager, a new one is built with both covers and installed on the
                // player context.
                val receiverManager = ReceiverManager(null)
                receiverManager.addReceiver("controller_cover", PlayerCoverController(this, false))
                receiverManager.addReceiver("error_cover", ErrorCoverFactory(this))
                player?.playerContext?.receiverManager = receiverManager
            }
            // Sets the network_resource group value again here, because the hide branch clears the
            // group values.
            if (playPath != null) {
                player?.playerContext?.receiverManager?.groupValue?.put("network_resource", false)
            }
        } else {
            // Hiding removes the listener, empties the group values and drops all receivers. The
            // next page start rebuilds both covers, since their keys are gone.
            player?.removeOnPlayerEventListener(this)
            assistPlay.receiverManager?.groupValue?.valueMap?.clear()
            assistPlay.receiverManager?.clearReceivers()
        }
    }

    /**
     * 根据播放器事件更新进度和播放图标
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Event codes are compared as raw ints. -99006 and -99015 show the pause icon, -99005
        // shows the play icon, -99019 updates progress, and any other code is ignored.
        when (eventCode) {
            -99006 ->
                mPlayIcon?.setImageResource(PlayerR.mipmap.player_ic_pause_small)
            -99015 -> {
                mPlayIcon?.setImageResource(PlayerR.mipmap.player_ic_pause_small)
            }
            // 播放进度更新
            -99019 -> {
                // A null bundle gives 0 for both values, which sets the bar's max and progress to
                // 0 and formats the label from zeros.
                val current = bundle?.getInt("int_arg1") ?: 0
                val total = bundle?.getInt("int_arg2") ?: 0
                if (mTimeFormat == null) {
                    // Only the first total seen picks the format, which then stays fixed even if
                    // later totals differ.
                    mTimeFormat = TimeFormatUtils.getTimeFormat(total)
                }
                setSeekBar(current, total)
                setPlayerTime(current, total)
            }
            -99005 ->
                mPlayIcon?.setImageResource(PlayerR.mipmap.player_ic_play_small)
        }
    }

    companion object {
        /**
         * 启动视频确认页面
         * @param context context
         * @param playPath 要播放的视频路径
         */
        fun startConfirm(context: Context?, playPath: String) {
            // A null context starts nothing. Otherwise the path is passed in the "videoUrl" extra
            // that playPath reads.
            context?.let {
                val confirmIntent = Intent(context, VideoConfirmActivity::class.java).apply {
                    putExtra("videoUrl", playPath)
                }
                context.startActivity(confirmIntent)
            }
        }


    }
}
