/*
 * Shows one tab of templates as a two-column staggered grid with a state page and footer paging.
 * The tab's type id comes from the activity-shared HomeViewModel tab list, at the index passed in
 * the arguments, and is sent with every request through a fragment-local TemplateViewModel. On
 * resume, a first page already held by the home screen for this type is shown directly and then
 * cleared; otherwise one initial request is made. Each loadTemplates callback fills or appends to
 * the adapter, drives the state view or footer, and resets the shared refreshing flag to false.
 */
package com.alsanex.lipsync.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.TemplateDetailActivity
import com.alsanex.lipsync.ui.adapter.TemplateItemAdapter
import com.alsanex.lipsync.ui.ext.SpaceItemDecoration
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.PermissionUtils
import com.alsanex.lipsync.utils.ToastUtils
import com.alsanex.lipsync.viewmodel.HomeViewModel
import com.alsanex.lipsync.viewmodel.TemplateViewModel

class TemplatesFragment : BaseFragment() {

    /**
     * Created directly rather than through a ViewModel provider, so it belongs to this fragment
     * instance and is not kept in a ViewModel store.
     */
    private val viewModel: TemplateViewModel by lazy { TemplateViewModel() }
    private val homeViewModel: HomeViewModel by activityViewModels()

    var stateView: StateXmlView? = null
    private val adapter: TemplateItemAdapter by lazy {
        TemplateItemAdapter(emptyList())
    }
    /**
     * Stays 0 when the tab list is missing or has no entry at templateIndex.
     */
    private var templateType = 0
    /**
     * Falls back to tab 0 when the fragment was created without arguments.
     */
    private val templateIndex by lazy { arguments?.getInt(PARAM_TAB_INDEX) ?: 0 }
    private var recyclerView: RecyclerView? = null
    private var nCurPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_sample_recycler, container, false)

        // 设置模板类型
        templateType = homeViewModel.tabList.value?.getOrNull(templateIndex)?.id ?: 0
        // 1. 初始化视图
        initView(root)
        // 2. 设置监听
        setupListener()

        // 执行刷新
        homeViewModel.refreshing.observe(viewLifecycleOwner) {
            // Only a true value triggers a reload; every result callback sets the flag back to
            // false, so the observer runs again and does nothing.
            if (it) {
                requestList { state -> stateView?.showState(state) }
            }
        }

        return root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // 快速加载
        if (homeViewModel.curTabId.value == this.templateType && homeViewModel.firstList.value.isNotEmpty()) {
            // Fast path: copies the home screen's first page so this tab appears without its own
            // request.
            adapter.setNewInstance(homeViewModel.firstList.value.toMutableList())
            if (homeViewModel.noMore.value) {           // 最后一页
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            stateView?.showState(DataViewState.SUCCESS)

            // Tells the local view model that the shown page came from home data and whether it
            // was the last; clearing the home copy makes a later resume take the else branch.
            viewModel.useFromHomeData(homeViewModel.noMore.value)
            homeViewModel.clearFirstData()
        } else {
            // Skipping when already requested keeps a plain return to this fragment from reloading
            // the list.
            if (!viewModel.isRequested.value) {
                lazyLoadData()
            }
        }
    }

    private fun initView(v: View) {
        recyclerView = v.findViewById(R.id.sample_recyclerView)
        stateView = StateXmlView(requireContext())
        // State pages are shown through the adapter's empty view.
        adapter.setEmptyView(stateView!!)
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = false

        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter
        recyclerView?.itemAnimator = null // 禁用默认动画

        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.layoutManager = layoutManager
        // With no gap handling and no item animator, items are not shifted between columns after
        // layout.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

        // Takes 12dp and 30dp, both converted to pixels.
        recyclerView?.addItemDecoration(SpaceItemDecoration(12.dpToPx(), 30.dpToPx()))
    }

    private fun setupListener() {
        adapter.setOnItemClickListener { _, view, position ->
            if (UserSdkManager.isTourist()) {
                // Tourist users only get the tip; no detail page opens.
                PermissionUtils.showTouristTip(requireActivity())
                return@setOnItemClickListener
            }

            val data = adapter.data[position]
            nCurPosition = position
            val imageView = view.findViewById<ImageView>(R.id.template_item_image)
            // The tapped item's image view and cover URL are passed with the work number.
            TemplateDetailActivity.transition(this, data.workNo, imageView, data.coverUrl)
        }

        // 上拉加载更多监听
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Passing false makes the result append to the list and report through the footer.
            requestList(false) { state ->
                stateView?.showState(state)
            }
        }

        // 状态页重试
        stateView?.setRetryAction {
            requestList { state ->
                stateView?.showState(state)
            }
        }
    }

    /**
     * 1. 加载最新列表数据
     */
    private fun lazyLoadData() {
        if (!viewModel.isRequested.value) {
            requestList { state ->
                stateView?.showState(state)
            }
        }
    }

    /**
     * With isInit true the list is replaced and states go to onState; with false results are
     * appended and failures go to the footer and a toast.
     */
    private fun requestList(isInit: Boolean = true, onState: (DataViewState) -> Unit = {}) {
        LogUtils.d("加载模板数据--requestList")

        onState.invoke(DataViewState.LOADING)
        viewModel.loadTemplates(templateType, isInit, { list, noMore ->
            homeViewModel.refreshing.value = false

            if (isInit) {
                // The list is replaced before the empty check so stale items are cleared, and the
                // early return leaves the footer untouched.
                adapter.setNewInstance(list.toMutableList())
                if (list.isEmpty()) {
                    onState.invoke(DataViewState.EMPTY)
                    return@loadTemplates
                }

                if (noMore) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }

                onState.invoke(DataViewState.SUCCESS)
            } else {
                if (noMore) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                // The footer state is set before the new items are appended.
                adapter.addData(list)
            }
        }, { code, msg ->
            homeViewModel.refreshing.value = false
            // 无网络
            if(code == 1002) {
                // Code 1002 is the no-network case. A first load shows the no-network page, while
                // paging marks the footer as failed, shows the message and returns before the
                // generic error branch below.
                if (isInit) {
                    onState.invoke(DataViewState.NO_NETWORK)
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                    ToastUtils.showToastShort(msg)
                }
                return@loadTemplates
            }
            // Any other error code: a first load shows the error page, while paging marks the
            // footer failed and shows the message.
            if (isInit) {
                onState.invoke(DataViewState.ERROR)
            } else {
                adapter.loadMoreModule.loadMoreFail()
                ToastUtils.showToastShort(msg)
            }
        })
    }

    companion object {
        private const val PARAM_TAB_INDEX = "paramTabIndex"
        /**
         * The tab index stored here is read lazily by templateIndex.
         */
        fun newInstance(tabIndex: Int) = TemplatesFragment().apply {
            arguments = Bundle().apply {
                putInt(PARAM_TAB_INDEX, tabIndex)
            }
        }
    }
}
