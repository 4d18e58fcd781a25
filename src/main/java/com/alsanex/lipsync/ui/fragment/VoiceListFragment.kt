/*
 * Lists voice materials of one category in a paginated four-column grid, highlights one as
 * selected and plays a clip when a row is tapped. The view and listeners are set up when the view
 * is created. The first page is fetched on resume or when the fragment is shown, unless the view
 * model reports that a request was already made. Later pages are appended through the adapter's
 * load-more hook. The selection is kept twice: by material number in the adapter and by row index
 * in nCurPosition, which is recomputed after each load.
 */
package com.alsanex.lipsync.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.constant.MaterialType
import com.alsanex.lipsync.event.SelectMaterialEvent
import com.alsanex.lipsync.ui.adapter.VoiceItemAdapter
import com.alsanex.lipsync.ui.ext.SpaceItemDecoration
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.ToastUtils
import com.alsanex.lipsync.viewmodel.MaterialViewModel
import org.greenrobot.eventbus.EventBus
import app.player.support.VoicePlayer

class VoiceListFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null

    internal var stateView: StateXmlView? = null

    private val viewModel by lazy { MaterialViewModel() }

    /**
     * Null when no arguments were set, and requestList then asks for category 0.
     */
    private val cateId by lazy { arguments?.getInt("categoryId") }

    private val materialNo by lazy {
        arguments?.getString("materialNo")
    }

    internal val adapter by lazy { VoiceItemAdapter(emptyList()) }

    /**
     * Row index of the highlighted material in adapter.data, or -1 when none is known; each tap
     * compares against it to decide whether to repaint and post an event.
     */
    private var nCurPosition = -1

    // Position of the preselected material in the loaded data, or -1
    internal fun calCurPosition() {
        // A null or blank material number gives -1. indexOfFirst also gives -1 when no loaded row
        // matches, for example when the preselected material sits on a page not yet fetched.
        materialNo?.takeIf { it.isNotBlank() }?.let { keyword ->
            nCurPosition = adapter.data.indexOfFirst { it.materialNo == keyword }
        } ?: run {
            nCurPosition = -1
        }
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.sample_recyclerView)
        stateView = StateXmlView(requireContext())
        // The state view must exist before setupListener runs, since the retry action is attached
        // to it there.
        adapter.setEmptyView(stateView!!)
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        // The highlight is keyed by material number, so it can be set before any row positions
        // exist; an absent number is passed as an empty string.
        adapter.setSelectedMaterialNo(materialNo ?: "")
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setAdapter(adapter)
        recyclerView?.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.addItemDecoration(SpaceItemDecoration(dpToPx(10)))
    }

    private fun lazyLoadData() {
        // The flag stops repeated onResume and unhide calls from reloading a list that was already
        // requested.
        if (!viewModel.isRequested.value) {
            requestList { state ->
                stateView?.showState(state)
            }
        }
    }

    private fun playVoice(url: String) {
        VoicePlayer.play(requireContext(), url)
    }

    private fun requestList(isInit: Boolean = true, onState: (DataViewState) -> Unit = {}) {
        LogUtils.d("加载配音列表--requestList")
        // LOADING is reported before every request, including load-more requests, because their
        // lambda also forwards to the state view.
        onState(DataViewState.LOADING)
        // With isInit true the first page replaces the adapter data; with false the page is
        // appended.
        viewModel.getMaterialList(MaterialType.VOICE.type, cateId ?: 0, isInit, { list, isLastPage ->
            if (isInit) {
                adapter.setNewInstance(list.toMutableList())
                // An empty first page shows the EMPTY state and leaves the load-more state
                // untouched.
                if (list.isEmpty()) {
                    onState(DataViewState.EMPTY)
                } else {
                    calCurPosition()
                    if (isLastPage) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    onState(DataViewState.SUCCESS)
                }
            } else {
                if (isLastPage) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                adapter.addData(list)
                // This position is found among all rows shown, after this page is
                // appended.
                calCurPosition()
            }
        }, { code, msg ->
            if (code == 1002) {
                if (isInit) {
                    onState(DataViewState.NO_NETWORK)
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                    ToastUtils.showToastShort(msg)
                }
            } else {
                if (isInit) {
                    onState(DataViewState.ERROR)
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                    ToastUtils.showToastShort(msg)
                }
            }
        })
    }

    private fun setupListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val info = adapter.data[position]
            // Tapping the already highlighted row only replays the clip; no repaint and no event.
            if (nCurPosition != position) {
                adapter.setSelectedMaterialNo(info.materialNo)
                if (nCurPosition != -1) {
                    // Repaints the previous row so its highlight clears.
                    adapter.notifyItemChanged(nCurPosition)
                }
                adapter.notifyItemChanged(position)
                EventBus.getDefault().post(
                    SelectMaterialEvent(info.cateId, info.materialNo, info.name, info.materialUrl)
                )
                nCurPosition = position
            }
            playVoice(info.materialUrl)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestList(false) { state ->
                stateView?.showState(state)
            }
        }
        stateView?.setRetryAction {
            // Retry uses the default isInit of true, so it reloads the first page without checking
            // the requested flag.
            requestList {
                stateView?.showState(it)
            }
        }
    }


    companion object {

        fun newInstance(categoryId: Int, materialNo: String): VoiceListFragment {
            val fragment = VoiceListFragment()
            val bundle = Bundle()
            bundle.putInt("categoryId", categoryId)
            bundle.putString("materialNo", materialNo)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_sample_recycler, container, false)
        initView(view)
        setupListener()
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoadData()
        } else {
            // Stops and releases the shared player, then clears it and its URL, so the next
            // playVoice starts from no player; onPause does the same.
            VoicePlayer.player?.apply {
                stop()
                release()
                VoicePlayer.player = null
                VoicePlayer.currentUrl = null
                Log.d("VoicePlayerManager", "🛑 停止并释放播放器")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        VoicePlayer.player?.apply {
            stop()
            release()
            VoicePlayer.player = null
            VoicePlayer.currentUrl = null
            Log.d("VoicePlayerManager", "🛑 停止并释放播放器")
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume and onHiddenChanged both trigger the first load, because the fragment may be
        // shown in either way.
        lazyLoadData()
    }
}
