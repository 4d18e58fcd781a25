/*
 * Base activity that owns a VideoPlayer and ties it to the activity lifecycle: the player is built
 * in onCreate, gets this listener and two cover receivers while the page is visible, loses them on
 * pause or stop, and is stopped and released on destroy. Subclasses pass in their views through
 * the setters and then call initPlayerEvent, which binds listeners only to views already set.
 * Player events drive the cover, play icon, seek bar and time label, and user seeks are debounced
 * before they reach the media player.
 */
package com.alsanex.lipsync.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.freechat.player.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.ui.view.StateXmlView
import app.player.support.ErrorCoverFactory
import app.player.support.PlayerCoverController
import app.player.support.PlayerEventListener
import app.player.support.ReceiverManager
import app.player.support.TimeFormatUtils
import app.player.support.VideoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BasePlayerActivity : BaseActivity() , PlayerEventListener {

  companion object {
    /** The play icon's click and the cover fade's end action, for Java callers. */
    @JvmStatic
    fun togglePlay(activity: BasePlayerActivity, view: View) = activity.togglePlay(view)

    @JvmStatic
    fun hideCover(activity: BasePlayerActivity) = activity.hideCover()
  }

  var player : VideoPlayer ?= null
  val mImageUrl : String? by lazy {
    intent?.getStringExtra("imageUrl")
  }
  private var mSeekBar : SeekBar ?= null
  var mCover : ImageView ?= null
  private var mPlayerTime : TextView ?= null
  private var mTimeFormat : String ?= null
  private var mPlayIcon : ImageView ?= null
  var mStateView : StateXmlView ?= null
  private var seekJob : Job ?= null
  /**
   * Makes onPageStart and onPageEnd act once per visibility change, although ON_CREATE and
   * ON_RESUME both start, and ON_PAUSE and ON_STOP both end.
   */
  private var mVisible = false
  override fun onCreate(bundle : Bundle ?) {
    super.onCreate(bundle)
    // Must run before the observer is added, because updatePlayer returns early while player is
    // null.
    player = VideoPlayer(this)
    initLifeCycle()
  }
  private fun initLifeCycle(){
    lifecycle.addObserver(
      LifecycleEventObserver { source, event ->
        when (event) {
          Lifecycle.Event.ON_CREATE -> onPageStart()
          Lifecycle.Event.ON_RESUME -> {
            onPageStart()
            onPageResume()
          }
          // If ON_STOP already ran, onPageEnd does nothing here; cancelling the pending seek keeps
          // it from reaching a released player.
          Lifecycle.Event.ON_DESTROY -> {
            onPageEnd()
            seekJob?.cancel()
            stopPlay()
          }
          // ON_PAUSE arrives first and clears the receivers, so on ON_STOP only the second pause
          // runs; ON_RESUME later restores both.
          Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_PAUSE -> {
            onPageEnd()
            onPagePause()
          }
          else -> {}
        }
      }
    )
  }

  fun initPlayerEvent(){
    mPlayIcon?.setOnClickListener { togglePlay(it) }
    mSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(bar : SeekBar ?, progress : Int , fromUser : Boolean)
      {
        // Code-driven progress from setSeekBar arrives with fromUser false and is skipped; while
        // dragging, only the label and bar follow the thumb, and the seek waits for release.
        if (fromUser) {
          setPlayerTime(progress, bar?.max ?: 0)
          setSeekBar(progress, bar?.max ?: 0)
        }
      }

      override fun onStartTrackingTouch(bar : SeekBar ?) {
      }

      override fun onStopTrackingTouch(bar : SeekBar ?) {
        sendSeekEvent(bar?.progress ?: 0)
      }
    })
  }

  private fun onPageStart() {
    if (!mVisible) {
      mVisible = true
      updatePlayer(true)
    }
  }

  private fun onPageResume() {
    player?.resume()
  }

  private fun onPagePause() {
    player?.pause()
  }

  private fun onPageEnd() {
    if (mVisible) {
      mVisible = false
      updatePlayer(false)
    }
  }

  private fun stopPlay() {
    player?.removeOnPlayerEventListener(this)
    player?.stop()
    player?.release()
  }

  private fun updatePlayer(isForeground : Boolean){
    var player = this.player ?: return
    var innerPlayer = player.playerContext
    if(isForeground){
      player.addOnPlayerEventListener(this)
      // Each cover is added only when its key is empty, so coming back to the foreground never
      // stacks duplicates.
      if (innerPlayer?.receiverManager != null) {
        innerPlayer?.receiverManager?.let {
          if (it.getReceiver("controller_cover") == null) {
            it.addReceiver(
              "controller_cover",
              PlayerCoverController(this, false)
            )
          }
          if (it.getReceiver("error_cover") == null) {
            it.addReceiver("error_cover", ErrorCoverFactory(this))
          }
        }

      } else {
        innerPlayer?.receiverManager = ReceiverManager(null).apply {
          addReceiver(
            "controller_cover",
            PlayerCoverController(this@BasePlayerActivity, false)
          )
          addReceiver("error_cover", ErrorCoverFactory(this@BasePlayerActivity))
        }
      }
    }else{

      player.removeOnPlayerEventListener(this)
      // After this, the next foreground pass finds both keys empty and adds fresh covers.
      innerPlayer?.receiverManager?.groupValue?.valueMap?.clear()
      innerPlayer?.receiverManager?.clearReceivers()
    }

  }
  override fun onPlayerEvent(eventCode : Int , bundle : Bundle ?) {
    when (eventCode) {
      // playback started rendering: fade out the cover
      -99015 -> {
        // Fades over 100 ms, then hideCover also sets GONE so the cover takes no space.
        mCover?.animate()
          ?.alpha(0f)
          ?.setDuration(100)
          ?.withEndAction { hideCover() }
          ?.start()
        mPlayIcon?.setImageResource(R.mipmap.player_ic_pause_small)
        mStateView?.showState(DataViewState.SUCCESS)
      }
      -99005 -> {
        mPlayIcon?.setImageResource(R.mipmap.player_ic_play_small)
      }
      -99006 ->{
        mPlayIcon?.setImageResource(R.mipmap.player_ic_pause_small)

      }
      // progress update: position and duration come in the bundle
      -99019 -> {
        var position = bundle?.getInt("int_arg1") ?: 0
        var duration = bundle?.getInt("int_arg2") ?: 0
        // Chosen once from the first reported duration and kept; later durations reuse it.
        if (mTimeFormat == null) {
          mTimeFormat = TimeFormatUtils.getTimeFormat(duration)
        }
        setSeekBar(position, duration)
        setPlayerTime(position, duration)
      }
    }
  }
  fun setCover(cover : ImageView) {
    mCover = cover
  }
  private fun hideCover() {
    mCover?.let{
      it.visibility = View.GONE
      it.alpha = 0f
    }

  }
  fun setSeekBar(seekBar : SeekBar) {
    mSeekBar = seekBar
  }
  fun setPlayIcon(playIcon : ImageView) {
    mPlayIcon = playIcon
  }
  fun setPlayerTime(playerTime : TextView) {
    mPlayerTime = playerTime
  }
  fun setStateView(stateView : StateXmlView) {
    mStateView = stateView
    stateView.setLoadingTopMargin()
  }

  private fun setPlayerTime(position : Int , duration : Int , ) {
    var positionFormatTime = TimeFormatUtils.formatTime(position, mTimeFormat)
    var durationFormatTime = TimeFormatUtils.formatTime(duration,mTimeFormat)
    mPlayerTime?.text = String.format("$positionFormatTime/$durationFormatTime")
  }
  private fun setSeekBar(position : Int , duration : Int) {
    // Max goes first because SeekBar clamps progress to max: with an old max of 100, position 5000
    // of 10000 would become 100.
    mSeekBar?.max = duration
    mSeekBar?.progress = position
  }
  private fun togglePlay(view : View) {
    // A missing media player counts as not playing, so the tap calls resume.
    if (player?.playerContext?.mediaPlayer?.isPlaying == true) {
      player?.pause()
    } else {
      player?.resume()
    }
  }

  /**
   * Each release cancels the previous job, so releases at 0 ms and 200 ms seek only once, at 500
   * ms; negative progress never seeks.
   */
  private fun sendSeekEvent(progress : Int){
    seekJob?.cancel()
    // This scope has no lifecycle of its own; only the cancel on ON_DESTROY stops it.
    val job = CoroutineScope(Dispatchers.Main).launch {
      delay(300)
      if(progress >= 0) player?.playerContext?.let {
        it.mediaPlayer?.seekTo(progress)
      }
    }
    seekJob = job
  }

}
