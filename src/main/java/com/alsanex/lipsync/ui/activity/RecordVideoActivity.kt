/*
 * Records a video of the user with a camera view, then passes the file path to the next screen,
 * which depends on the record type read from the intent. The first tap on the record button hides
 * the controls and shows a five-second countdown with a hint for that type. When the countdown
 * ends, recording starts, and later taps start recording directly. A coroutine updates the
 * on-screen timer each second and, on reaching recordMaxTime, stops recording and opens a dialog
 * to use or re-record the take. Leaving needs the file written: camera callbacks set
 * isRecordFinish, and waitRecordFinish defers leaving until onVideoTaken, while exiting
 * mid-recording deletes the partial file.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.FileConstant
import com.alsanex.lipsync.constant.RecordType
import com.alsanex.lipsync.ui.dialog.CommonTipsDialog
import com.alsanex.lipsync.utils.LogUtils
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class RecordVideoActivity : BaseActivity() {

    /**
     * A missing extra falls back to TRAIN, but a string naming no RecordType makes valueOf throw
     * on first read, which happens in onCreate.
     */
    private val mRecordType by lazy {
        RecordType.valueOf(
            intent.getStringExtra("recordType") ?: RecordType.TRAIN.name
        )
    }
    private lateinit var mIvRecord: ImageView
    private lateinit var mRecordTimer: TextView
    private lateinit var mIvAlignment: ImageView
    private lateinit var mAuthSubtitles: View
    private lateinit var camera: CameraView
    private lateinit var mIvSwitch: ImageView
    private lateinit var compose: ComposeView
    private lateinit var mDialogCompose: ComposeView

    /**
     * The timer coroutine; each recordCountdown call replaces it and stopRecord cancels it.
     */
    private var job: Job? = null

    private fun initView() {
        findViewById<ImageView>(R.id.record_video_back_img).run {
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = getStatueBarHeight()
            setOnClickListener { onBackClick(it) }
        }
        camera = findViewById<CameraView>(R.id.record_video_camera).apply {
            // Binding to the activity lifecycle lets the library open and close the camera along
            // with the screen.
            setLifecycleOwner(this@RecordVideoActivity)
            addCameraListener(object : CameraListener() {
                override fun onVideoRecordingStart() {
                    isRecordFinish = false
                    LogUtils.d("开始录制视频")
                }

                // This arrives after stopVideo, once the file is written. A stop that came first
                // set waitRecordFinish, so leaving for the next screen happens here instead.
                override fun onVideoTaken(result: VideoResult) {
                    isRecordFinish = true
                    LogUtils.d("录制视频写入完成")
                    if (waitRecordFinish) {
                        onRecordFinished()
                    }
                }
            })
            // Caps the snapshot video size at 720 by 1280.
            setSnapshotMaxWidth(720)
            setSnapshotMaxHeight(1280)
        }
        compose = findViewById(R.id.record_video_compose)

        mRecordTimer = findViewById(R.id.record_video_timer)
        mIvAlignment = findViewById(R.id.record_video_camera_alignment)
        mAuthSubtitles = findViewById(R.id.record_video_subtitle)
        // AUTH shows subtitle text to read aloud, and other types show the face alignment overlay.
        // startRecord repeats this choice because the notice hides both views.
        if (mRecordType == RecordType.AUTH) {
            mAuthSubtitles.visibility = View.VISIBLE
            mIvAlignment.visibility = View.GONE
        } else {
            mAuthSubtitles.visibility = View.GONE
            mIvAlignment.visibility = View.VISIBLE
        }

        mDialogCompose = findViewById(R.id.record_video_dialog)
        mDialogCompose.setContent {
            CommonTipsDialog(
                isDialogShow = showMaxTimeDialog.value,
                title = "温馨提示",
                content = "超过最大录制时间${recordMaxTime}秒",
                onConfirm = {
                    showMaxTimeDialog.value = false
                    // The next screen needs the finished file, so leaving waits for onVideoTaken
                    // when writing is still in progress.
                    if (isRecordFinish) {
                        onRecordFinished()
                    } else {
                        waitRecordFinish = true
                    }
                },
                onCancel = {
                    showMaxTimeDialog.value = false
                    File(mRecordPath).delete()
                    startRecord()
                },
                cancelButtonText = "重新录制",
                confirmButtonText = "使用视频"
            )
        }
        compose.setContent {
            // showRecordNotice becomes true only on a record tap before the notice has been shown,
            // and changing it recomposes this content.
            if (showRecordNotice.value) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The countdown's effect starts when it enters composition, so it runs once
                    // each time the notice appears. Its onFinished marks the notice as shown, so
                    // later taps record directly.
                    CountdownText {
                        showRecordNotice.value = false
                        hasShowNotice = true
                        // Hides the whole view, not just its content, so it no longer covers the
                        // camera.
                        compose.visibility = View.GONE
                        startRecord()
                    }
                    Spacer(modifier = Modifier.height(266.dp))
                    // Only TRAIN and AUTH get a hint; any other type gets empty text.
                    val text = when (mRecordType) {
                        RecordType.TRAIN -> buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color.White,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append("开始说话前，有嘴巴闭合画面\n全程人物正脸出镜，建议")
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF5DF9E3),
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append("10-20秒")
                            }

                        }

                        RecordType.AUTH -> buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color.White,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append("请朗读屏幕上的提示文案\n并确保与训练视频是同一人")
                            }

                        }

                        else -> buildAnnotatedString { }
                    }
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .background(
                                color = Color.Black.copy(alpha = 0.5f),
                                shape = RoundedCornerShape(15.dp)
                            )
                            .padding(horizontal = 16.dp, vertical = 12.5.dp),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        mIvSwitch = findViewById<ImageView>(R.id.record_video_switch_face).apply {
            setOnClickListener { onSwitchFaceClick(it) }
        }
        mIvRecord = findViewById<ImageView>(R.id.record_video_capture_button).apply {
            setOnClickListener { onRecordClick(it) }
        }

    }

    /**
     * isRecordFinish turns false when the camera reports that recording has started and true in
     * onVideoTaken. waitRecordFinish is set when leaving was requested before the file was
     * written.
     */
    private var isRecordFinish: Boolean = false
    private var waitRecordFinish: Boolean = false
    /**
     * removeRecordFile deletes only while a recording is running, so going back after a finished
     * take keeps the file.
     */
    private fun onBackClick(view: View) {
        removeRecordFile()
        finish()
    }

    var hasShowNotice: Boolean = false
    val showRecordNotice = mutableStateOf<Boolean>(false)
    var mRecordPath = ""
    /**
     * Maximum length in seconds, used for the timer check, the dialog text, and the camera limit
     * in milliseconds (30 becomes 30000).
     */
    var recordMaxTime = 30
    val showMaxTimeDialog = mutableStateOf(false)
    private fun onSwitchFaceClick(view: View) {
        // Switching mid-take stops recording without setting waitRecordFinish, so the screen stays
        // open and the take is not passed on.
        if (camera.isTakingVideo) {
            stopRecord()
        }
        // Toggles between front and back; any other facing is left as it is.
        when (camera.facing) {
            Facing.BACK -> {
                camera.setFacing(Facing.FRONT)
            }

            Facing.FRONT -> {
                camera.setFacing(Facing.BACK)
            }

            else -> {}
        }
    }


    /**
     * A tap while recording stops it and leaves the screen once the file is written. AUTH goes to
     * the create screen and every other type goes to the confirm screen.
     */
    private fun onRecordClick(view: View) {
        if (camera.isTakingVideo) {
            stopRecord()
            if (isRecordFinish) {
                onRecordFinished()
            } else {
                waitRecordFinish = true
            }
        } else {
            // Before the notice has been shown, a tap only shows it, and recording starts from the
            // countdown's onFinished.
            if (hasShowNotice) {
                startRecord()
            } else {
                // Hiding the controls during the countdown keeps record or switch from being
                // tapped before the countdown starts recording.
                showRecordNotice.value = true
                mIvRecord.visibility = View.GONE
                mIvSwitch.visibility = View.GONE
                mAuthSubtitles.visibility = View.GONE
                mIvAlignment.visibility = View.GONE
            }
        }

    }

    private fun recordCountdown() {
        // Elapsed time comes from the wall clock at start rather than a count of loop passes, so
        // late wake-ups do not make the display drift.
        val startTime = System.currentTimeMillis()
        job?.cancel()
        job = lifecycleScope.launch {
            while (isActive) {
                // Elapsed time is computed before the delay and checked after it. With
                // recordMaxTime 30, the timer shows 00:30 and a second later the 30 >= 30 check
                // fires, about 31 seconds after start.
                val elapsedSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
                // 格式化时间
                val minutes = elapsedSeconds / 60
                val seconds = elapsedSeconds % 60
                // For example, 75 seconds gives 1 minute and 15 seconds, shown as "01:15".
                val formatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                mRecordTimer.text = formatted
                delay(1000)
                if (elapsedSeconds >= recordMaxTime) {
                    showMaxTimeDialog.value = true
                    stopRecord()
                    break
                }
            }
        }
    }

    private fun removeRecordFile() {
        // The file is deleted only while recording is still running; a finished take is kept.
        if (camera.isTakingVideo) {
            val file = File(mRecordPath)
            file.delete()
        }
    }

    fun startRecord() {
        // The path is fetched from FileConstant for each take and kept in mRecordPath for the
        // dialog, for leaving the screen, and for deletion.
        mRecordPath = FileConstant.getRecordFilePath(mRecordType)
        val file = File(mRecordPath)
        val maxTime = recordMaxTime * 1000
        // Snapshot recording is given the same limit as the timer, in milliseconds.
        camera.takeVideoSnapshot(file, maxTime)
        mIvRecord.visibility = View.VISIBLE
        mIvSwitch.visibility = View.VISIBLE
        mRecordTimer.visibility = View.VISIBLE
        if (mRecordType == RecordType.AUTH) {
            mIvAlignment.visibility = View.GONE
            mAuthSubtitles.visibility = View.VISIBLE
        } else {
            mIvAlignment.visibility = View.VISIBLE
            mAuthSubtitles.visibility = View.GONE
        }
        // The button shows the stop icon during a take, and stopRecord restores the start icon.
        mIvRecord.setImageResource(R.drawable.selector_camera_stop_record)
        recordCountdown()
    }

    fun stopRecord() {
        // stopVideo ends the take, but the written file is reported later through onVideoTaken,
        // not here.
        camera.stopVideo()
        job?.cancel()
        mRecordTimer.visibility = View.GONE
        mIvRecord.setImageResource(R.drawable.selector_camera_start_record)
    }

    @Composable
    fun CountdownText(
        start: Int = 5,
        onFinished: () -> Unit,
    ) {
        // remember keeps the count across recompositions while this composable stays in
        // composition.
        var count by remember { mutableIntStateOf(start) }

        // 使用 LaunchedEffect 倒计时
        LaunchedEffect(Unit) {
            // Shows start, then start minus one, down to 1, each for about a second. At 0 it calls
            // onFinished at once, so the default 5 lasts about five seconds.
            while (count > 0) {
                delay(1000)
                count--
            }
            onFinished()
        }
        Text(
            text = "$count",
            color = Color.White,
            fontSize = 120.sp,
            fontWeight = FontWeight.Bold
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_video)
        // Set before any take, so removeRecordFile and the dialog have a path even if no recording
        // has started.
        mRecordPath = FileConstant.getRecordFilePath(mRecordType)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes only if a recording is still running when the screen is destroyed.
        removeRecordFile()
    }

    private fun onRecordFinished() {
        if (mRecordType == RecordType.AUTH) {
            gotoCreateActivity()
        } else {
            VideoConfirmActivity.startConfirm(this, mRecordPath)
        }
        // The screen closes only after the file is written, so onDestroy finds no recording
        // running and keeps the file the next screen receives.
        finish()
    }

    private fun gotoCreateActivity() {
        val intent = Intent(this, CreateDigitalActivity::class.java)
        intent.putExtra("videoUrl", mRecordPath)
        // With these flags, an existing CreateDigitalActivity in the task is brought forward,
        // activities above it are closed, and it receives this intent through onNewIntent instead
        // of a new instance being made.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    companion object {
        /**
         * A null context does nothing. The type is passed by enum name, which mRecordType reads
         * back with valueOf.
         */
        fun startRecord(context: Context?, type: RecordType = RecordType.TRAIN) {
            context?.let {
                val intent = Intent(it, RecordVideoActivity::class.java)
                intent.putExtra("recordType", type.name)
                it.startActivity(intent)
            }
        }
    }
}
