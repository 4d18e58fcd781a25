package com.alsanex.lipsync.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import coil.load
import com.freechat.player.core.entity.DataSource
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.databinding.ActivityTemplateDetailBinding
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.utils.ShapeUtils
import com.alsanex.lipsync.viewmodel.TemplateViewModel
import app.player.support.ProxyCache

/**
 * A template's video with "做同款", which opens the editor on the template (or the cashier when
 * the user may not make a work). The player screen of TemplatesFragment's items.
 */
class TemplateDetailActivity : BasePlayerActivity() {

    companion object {
        /**
         * Opens the detail of template workNo; the tapped cover moves into place as the shared
         * element named "share_image_<workNo>", the name TemplateItemAdapter gives it.
         */
        fun transition(fragment: Fragment, workNo: String, imageView: ImageView, coverUrl: String) {
            val activity = fragment.requireActivity()
            val intent = Intent(activity, TemplateDetailActivity::class.java).apply {
                putExtra("workId", workNo)
                putExtra("imageUrl", coverUrl)
            }
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, imageView, "share_image_$workNo"
            )
            fragment.startActivity(intent, options.toBundle())
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this)[TemplateViewModel::class.java]
    }
    private lateinit var binding: ActivityTemplateDetailBinding
    private var mWorkNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWorkNo = savedInstanceState?.getString("workId") ?: intent.getStringExtra("workId") ?: ""
        binding = ActivityTemplateDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCover(binding.templateVideoCover)
        setPlayIcon(binding.templatePlayerSmallIcon)
        setStateView(binding.templateErrorLayout)
        setPlayerTime(binding.templatePlayerTime)
        setSeekBar(binding.templateControllerProgress)
        (binding.templateBackImg.layoutParams as ConstraintLayout.LayoutParams).topMargin = statueBarHeight
        binding.templateMakeBtn.background =
            ShapeUtils.getGradientDrawable(Color(0xFF5DF9E3), Color(0xFF383AFE), 25)
        binding.templateVideoCover.transitionName = "share_image_$mWorkNo"
        if (!mImageUrl.isNullOrBlank()) {
            binding.templateVideoCover.load(mImageUrl)
        }
        binding.templateControllerLayout.visibility = VISIBLE
        binding.templateMakeLayout.visibility = VISIBLE

        initPlayerEvent()
        binding.templateBackImg.setOnClickListener { onBack() }
        binding.templateMakeBtn.setOnClickListener { onMakeClick() }
        binding.templateErrorLayout.setRetryAction { loadDetail() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBack()
        })

        viewModel.detailData.observe(this) {
            mStateView?.showState(DataViewState.SUCCESS)
            if (mImageUrl.isNullOrBlank()) {
                binding.templateVideoCover.load(it.coverUrl)
            }
            playVideo(it.videoUrl)
        }
        loadDetail()
    }

    private fun loadDetail() {
        mStateView?.showState(DataViewState.LOADING)
        viewModel.loadTemplateDetail(mWorkNo) { code, _ ->
            mStateView?.showState(if (code == 1002) DataViewState.NO_NETWORK else DataViewState.ERROR)
        }
    }

    private fun playVideo(videoUrl: String) {
        player?.attachTo(binding.templateVideoContainer)
        player?.setAutoPlay(true)
        player?.setDataSource(DataSource(ProxyCache.getProxyUrl(this, videoUrl)))
    }

    /** The cover is shown again, so the shared element has its image on the way back. */
    private fun onBack() {
        mCover?.apply {
            alpha = 1f
            visibility = VISIBLE
        }
        safeFinishActivity()
    }

    private fun onMakeClick() {
        // Users who may not make a work are sent to payment instead of the editor.
        if (!UserSdkManager.canMakeWork()) {
            CashierActivity.startPay(this)
        } else {
            EditTemplateActivity.startEdit(this, mWorkNo)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("workId", mWorkNo)
    }

    override fun onDestroy() {
        super.onDestroy()
        ProxyCache.release()
    }
}
