/*
 * Runs the home tab: a collapsing header with an inline video player sits above a ViewPager2 of
 * template pages, with pull-to-refresh and a loading/error state view. onCreateView looks up the
 * views, attaches listeners and observes HomeViewModel LiveData. Each tab list rebuilds the
 * MagicIndicator navigator and the pager adapter, and each videoUrl emission starts playback.
 * Three flags decide playback: mVisible, mTabSelected and mPausedByUser. onPageStart and onPageEnd
 * add or strip the player's receivers and listener, lifecycle callbacks and onHiddenChanged go
 * through pausePlay and resumePlay, and onDestroy stops the player and releases ProxyCache.
 */
package com.alsanex.lipsync.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toolbar
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.player.support.ErrorCoverFactory
import app.player.support.LoadingCover
import app.player.support.MuteControllerView
import app.player.support.PaceHolderCover
import app.player.support.PlayerEventListener
import app.player.support.ProxyCache
import app.player.support.ReceiverEventListener
import app.player.support.ReceiverManager
import app.player.support.VideoPlayer
import com.freechat.player.core.entity.DataSource
import com.google.android.material.appbar.AppBarLayout
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.HomeTemplateTabInfo
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.adapter.TemplatePagerAdapter
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.DirectionalSwipeRefreshLayout
import com.alsanex.lipsync.ui.view.GradientLineIndicator
import com.alsanex.lipsync.ui.view.LinePagerTitleView
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.GlideUtils
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.viewmodel.HomeViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Takes player events to track mPausedByUser, and receiver events to open the cashier screen.
 */
class HomeTabFragment : BaseFragment(), PlayerEventListener, ReceiverEventListener {


    /**
     * Scoped to the host activity, so its tab list, video URL and refresh state outlive this
     * fragment's view.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    private var statusBarHeight = 0
    private var swipeRefreshLayout: DirectionalSwipeRefreshLayout? = null
    private var videoFrameLayout: FrameLayout? = null
    private var tabLayout: FrameLayout? = null
    private var magicIndicator: MagicIndicator? = null
    var viewPager2: ViewPager2? = null
    private var stateView: StateXmlView? = null
    private var toolbar: Toolbar? = null
    private var appBarLayout: AppBarLayout? = null
    /**
     * True between onPageStart and onPageEnd; it makes both calls idempotent, and while it is
     * false playVideo returns early.
     */
    private var mVisible = false
    /**
     * Cleared while the fragment is hidden, so onResume does not restart a hidden tab's video.
     */
    private var mTabSelected = true

    private var player: VideoPlayer? = null
    /**
     * Set by player event -99005 and cleared by -99006; while it is set, resumePlay does nothing.
     */
    private var mPausedByUser = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_tab_home, container, false)

        statusBarHeight = getStatueBarHeight()

        // Releases any player left from an earlier view of this fragment before a new one is
        // built; on first creation player is null and nothing happens.
        stopPlay()
        player = VideoPlayer(requireContext())

        // Views must be looked up first, because setupListener attaches to them through their
        // nullable fields.
        setupView(rootView)

        setupListener()
        viewModel.loadFirstTemplates()

        viewModel.tabList.observe(viewLifecycleOwner){ initTabs(it) }

        viewModel.refreshing.observe(viewLifecycleOwner) { refreshing ->
            swipeRefreshLayout?.isRefreshing = refreshing
        }

        // Runs before videoUrl is observed, so mVisible is already true when the first value
        // arrives and playVideo does not return early.
        onPageStart()
        viewModel.videoUrl.observe(viewLifecycleOwner){ playVideo() }

        viewModel.loading.observe(viewLifecycleOwner) { stateView?.showState(it) }

        return rootView
    }

    /**
     * Passes the current video URL itself to Glide as the image source for the placeholder cover.
     */
    private fun loadVideoCover(view: ImageView) {
        GlideUtils.loadImage(viewModel.videoUrl.value, view)
    }

    private fun onRefreshRequested() {
        // Only sets the shared flag; the refreshing observer in onCreateView then shows the
        // spinner.
        viewModel.refreshing.value = true
    }

    /**
     * verticalOffset runs from 0 (fully expanded) down to -totalScrollRange. Pull-to-refresh is
     * enabled only at 0. With a range of 200 and an offset of -100, alpha is 0.5 and the toolbar
     * gets 0.2 with the rounded tab background. At -200, alpha reaches 1, so the tab strip turns
     * solid and the toolbar becomes fully opaque.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        swipeRefreshLayout?.isEnabled = verticalOffset == 0
        val alpha = (-verticalOffset).toFloat() / appBarLayout.totalScrollRange
        val easeAlpha = alpha.coerceIn(0f, 1f)
        if (easeAlpha >= 0.99f) {
            tabLayout?.setBackgroundResource(R.color.homeColor)
            toolbar?.alpha = 1f
        } else {
            toolbar?.alpha = easeAlpha * 0.4f
            tabLayout?.setBackgroundResource(R.drawable.home_tab_bg_radius)
        }
    }

    private var mCommonNavigator: CommonNavigator? = null

    /**
     * Called on every tabList emission; it builds a new navigator and pager adapter sized to the
     * list.
     */
    private fun initTabs(list: List<HomeTemplateTabInfo>) {
        mCommonNavigator = CommonNavigator(context)
            .apply {
                adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return list.size
                    }

                    override fun getIndicator(context: Context): IPagerIndicator? {
                        return GradientLineIndicator(
                            context,
                            Color(0xFF5DF9E3),
                            Color(0xFF383AFE)
                        ).apply {
                            mode = 2
                            lineHeight = 5f.dpToPx()
                            lineWidth = 50f.dpToPx()
                            yOffset = 6f.dpToPx()
                            roundRadius = 2.5f.dpToPx()
                            startInterpolator = AccelerateInterpolator()
                            endInterpolator = DecelerateInterpolator(2f)
                        }
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                        return LinePagerTitleView(context, null, 0, 15, 5, 20f).apply {
                            val templateTabInfo = list[index]
                            text = templateTabInfo.name
                            normalColor = Color.White.toArgb()
                            selectedColor = Color.White.toArgb()
                            // A tab title tap moves the pager, and the page callback below moves
                            // the indicator to match.
                            setOnClickListener {
                                viewPager2?.currentItem = index
                            }
                        }
                    }
                }
            }
        magicIndicator?.navigator = mCommonNavigator
        // ViewPager2 has no built-in MagicIndicator binding, so scroll state, offsets and
        // selection are forwarded by hand.
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator?.onPageSelected(position)
            }
        })

        // Gets the page count and this fragment as host, so pages follow this fragment's
        // lifecycle.
        val templatePagerAdapter = TemplatePagerAdapter(list.size, this)

        viewPager2?:return
        viewPager2?.adapter = templatePagerAdapter
    }

    /**
     * No-op unless the page is marked visible; otherwise it detaches the listener and strips the
     * receivers.
     */
    private fun onPageEnd() {
        if (!mVisible)
            return
        mVisible = false
        updatePlayer(false)
    }


    private fun onPagePause() {
        player?.pause()
    }


    private fun onPageResume() {
        player?.resume()
    }

    /**
     * No-op if already visible; otherwise it marks the page visible and installs the listener and
     * receivers.
     */
    private fun onPageStart() {
        if (mVisible)
            return
        mVisible = true
        updatePlayer(true)
    }

    /**
     * Strips the receivers before pausing, so a hidden or paused tab keeps no covers attached.
     */
    private fun pausePlay() {
        onPageEnd()
        onPagePause()
    }

    /**
     * Plays only when the page is visible and the URL is non-blank. It attaches the player to the
     * container, sets a single non-looping source and applies the view model's volume.
     */
    private fun playVideo() {
        if (!mVisible) return
        val videoUrl = viewModel.videoUrl.value?.takeIf { it.isNotBlank() } ?: return
        // After onPageEnd or on a new player there may be no receiver manager, so one with all
        // covers is built first.
        if (player?.playerContext?.receiverManager == null) {
            updatePlayer(true)
        }
        player?.attachTo(videoFrameLayout)
        // Remote http(s) URLs are played through the proxy cache URL; any other URL is played as
        // is, and the group value network_resource is set to false.
        val targetUrl = if (videoUrl.startsWith("http")) {
            ProxyCache.getProxyUrl(requireContext(), videoUrl)
        } else {
            videoUrl.also {
                player?.playerContext?.receiverManager?.groupValue?.put("network_resource", false)
            }
        }
        player?.addOnReceiverEventListener(this)
        player?.setLooping(false)
        val dataSource = DataSource(targetUrl)
        player?.setDataSource(dataSource)
        val playVolume = viewModel.getPlayVolume()
        player?.playerContext?.mediaPlayer?.setVolume(playVolume, playVolume)

    }


    /**
     * An explicit pause from event -99005 wins over lifecycle resumes, until event -99006 clears
     * it.
     */
    private fun resumePlay() {
        if (mPausedByUser)
            return
        onPageStart()
        onPageResume()
    }

    private fun setupListener() {
        swipeRefreshLayout?.setOnRefreshListener {
            onRefreshRequested()
        }
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(
                appBarLayout,
                verticalOffset
            )
        })
        // The state view's retry reloads the first templates, the same call made in onCreateView.
        stateView?.setRetryAction { viewModel.loadFirstTemplates() }
    }


    private fun setupView(rootView: View) {
        stateView = rootView.findViewById(R.id.home_state_view)
        stateView?.setLoadingTopMargin()
        swipeRefreshLayout =
            rootView.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.setColorSchemeColors(
            Color(0xFF5DF9E3).toArgb(),
            Color(0xFF383AFE).toArgb()
        )
        videoFrameLayout = rootView.findViewById(R.id.home_video_container)
        tabLayout = rootView.findViewById(R.id.home_tab_layout)
        appBarLayout = rootView.findViewById(R.id.app_bar_layout)
        magicIndicator = rootView.findViewById(R.id.home_magic_indicator)
        viewPager2 = rootView.findViewById(R.id.home_viewPager)
        toolbar = rootView.findViewById(R.id.home_toolbar)
        // The toolbar and the status-bar spacer both take the status bar height capped at 32dp.
        // For example, 84px at density 3 stays 84, because 32dp is 96px.
        toolbar?.layoutParams?.height = minOf(statusBarHeight, 32.dpToPx())
        rootView.findViewById<View>(R.id.home_status_bar).layoutParams?.height =
            minOf(statusBarHeight, 32.dpToPx())
    }

    /**
     * Detaches the player from its container, stops it, releases it and drops this fragment as
     * receiver listener.
     */
    private fun stopPlay() {
        player?.attachTo(null)
        player?.stop()
        player?.release()
        player?.removeOnReceiverEventListener(this)
    }

    /**
     * visible=true adds the player listener and makes sure the loading, mute, error and
     * placeholder covers exist. visible=false removes the listener, clears the group values and
     * removes every receiver.
     */
    private fun updatePlayer(visible: Boolean) {
        if (visible) {
            player?.addOnPlayerEventListener(this)
            val player = player
            val controller = player?.playerContext?.receiverManager
            if (player != null && controller != null) {
                val context = requireContext()
                // Each cover is added only if missing, so repeated starts do not stack duplicate
                // receivers.
                if (controller.getReceiver("loading_cover") == null) {
                    controller.addReceiver("loading_cover", LoadingCover(context))
                }
                if (controller.getReceiver("key_voice_controller_cover") == null) {
                    controller.addReceiver(
                        "key_voice_controller_cover",
                        MuteControllerView(context)
                    )
                }
                if (controller.getReceiver("error_cover") == null) {
                    controller.addReceiver("error_cover", ErrorCoverFactory(context))
                }
                if (controller.getReceiver("key_pace_holder_cover") == null) {
                    val cover = PaceHolderCover(context) {
                        loadVideoCover(it)
                    }
                    controller.addReceiver("key_pace_holder_cover", cover)
                    // A source already set has drawn its frames, and a resumed source draws no
                    // first frame again, so the cover stays hidden until the next source.
                    if (player.dataSource != null) cover.hideView()
                }
            } else {
                // With no receiver manager, a new one is built with all four covers, and the mute
                // control starts from the player's last volume when one is known.
                val context = requireContext()
                val player = player
                // 使用播放器最后一次记录的音量
                val volume = player?.playerContext?.mediaPlayer?.volume
                this.player?.playerContext?.receiverManager = ReceiverManager(null).apply {

                    if (volume != null) {
                        addReceiver(
                            "key_voice_controller_cover",
                            MuteControllerView(context, volume)
                        )
                    } else {
                        addReceiver(
                            "key_voice_controller_cover",
                            MuteControllerView(context)
                        )
                    }
                    addReceiver("error_cover", ErrorCoverFactory(context))
                    addReceiver("loading_cover", LoadingCover(context))
                    addReceiver(
                        "key_pace_holder_cover",
                        PaceHolderCover(requireContext()) {
                            loadVideoCover(it)
                        })
                }
            }
        } else {
            // Clearing the group values also drops the network_resource flag that playVideo set
            // for a local source.
            player?.removeOnPlayerEventListener(this)
            player?.playerContext?.receiverManager?.groupValue?.valueMap?.clear()
            player?.playerContext?.receiverManager?.clearReceivers()
        }
    }


    /**
     * onPageEnd runs before stopPlay, so the player listener and receivers are removed while the
     * player still exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        onPageEnd()
        stopPlay()
        ProxyCache.release()
    }

    /**
     * Hiding or showing the tab sets mTabSelected and pauses or resumes in step.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mTabSelected = false
            pausePlay()
        } else {
            mTabSelected = true
            resumePlay()
        }
    }

    /**
     * Every pause of the host strips the receivers and pauses the player, whichever tab is shown.
     */
    override fun onPause() {
        super.onPause()
        LogUtils.d("首页onPause")
        pausePlay()
    }

    /**
     * Only these two codes are handled; any other event is ignored.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99005 -> mPausedByUser = true
            -99006 -> mPausedByUser = false
        }
    }

    /**
     * Receiver event -106 opens the cashier screen from the host activity.
     */
    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -106 -> CashierActivity.startPay(requireActivity())
        }
    }

    /**
     * Resumes only when this tab is the selected one, so coming back to the app does not start a
     * hidden tab's video.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("首页onResume")
        if (mTabSelected) {
            resumePlay()
        }
    }


}
