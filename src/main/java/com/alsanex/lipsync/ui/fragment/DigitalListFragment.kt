/*
 * Shows one category of digital-human materials as a paged, three-column staggered grid, where the
 * user can select an item into the activity-shared EditViewModel, preview it, or start creating or
 * remaking one. requestList pulls pages from MaterialViewModel.getMaterialList: the first page
 * replaces the adapter data and drives the StateXmlView states, while later pages are appended
 * through loadMoreModule. lazyLoadData runs from onResume and onHiddenChanged but skips the fetch
 * once viewModel.isRequested is true. EventBus subscribers are registered in onCreateView and
 * unregistered in onDestroy; they reload, remove or update items as works are created, deleted or
 * finished. nCurDigitalNo mirrors the shared selection so that clicking the selected item again
 * does nothing.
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
import com.alsanex.lipsync.constant.EventType
import com.alsanex.lipsync.constant.MaterialType
import com.alsanex.lipsync.entity.MaterialItemInfo
import com.alsanex.lipsync.event.WorkDeleteEvent
import com.alsanex.lipsync.event.WorkResultEvent
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.CreateDigitalActivity
import com.alsanex.lipsync.ui.activity.PreviewDigitalActivity
import com.alsanex.lipsync.ui.adapter.AllDigitalItemAdapter
import com.alsanex.lipsync.ui.ext.SpaceItemDecoration
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.ToastUtils
import com.alsanex.lipsync.viewmodel.EditViewModel
import com.alsanex.lipsync.viewmodel.MaterialViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DigitalListFragment : BaseFragment() {


    private var recyclerView: RecyclerView? = null
    private var stateView: StateXmlView? = null
    private val sharedViewModel: EditViewModel by activityViewModels()// 与宿主Activity共享ViewModel
    /**
     * Built directly rather than through activityViewModels, so this fragment instance has its own
     * list state and does not share it with the activity.
     */
    private val viewModel: MaterialViewModel by lazy {
        MaterialViewModel()
    }

    /**
     * Null when no arguments were set; requestList then sends 0, but every cateId == 0 check is
     * false for null.
     */
    private val cateId by lazy { arguments?.getInt("categoryId") }


    private val adapter by lazy { AllDigitalItemAdapter(emptyList()) }


    /**
     * An empty string means nothing is selected.
     */
    private var nCurDigitalNo = ""

    //更新当前数字人Id
    private fun calCurPosition() {
        // Requires sharedViewModel.digitalInfo to hold a value; if it is null, the !! throws.
        nCurDigitalNo = sharedViewModel.digitalInfo.value!!.first
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.sample_recyclerView)
        val emptyView = StateXmlView(requireContext())
        stateView = emptyView
        adapter.setEmptyView(emptyView)
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = true

        // Marks the current selection before any data arrives, so the first page draws it already
        // highlighted; this carries the same non-null precondition.
        adapter.setSelectedMaterialNo(sharedViewModel.digitalInfo.value!!.first)

        recyclerView?.run {
            setHasFixedSize(true)
            adapter = this@DigitalListFragment.adapter
            itemAnimator = null//关闭默认item变化动画
            layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
            addItemDecoration(SpaceItemDecoration(8.dpToPx(), 15.dpToPx()))
        }
    }

    private fun lazyLoadData() {
        //尚未请求过时才加载列表
        if (viewModel.isRequested.value) return
        // The lambda routes every state to the empty view.
        requestList { state ->
            stateView?.showState(state)
        }
    }

    /**
     * isInit true loads the first page and replaces the data; false appends the next page. onState
     * always receives LOADING first.
     */
    private fun requestList(isInit: Boolean = true, onState: (DataViewState) -> Unit = {}) {
        LogUtils.d("加载数字人列表--requestList")
        onState(DataViewState.LOADING)
        val type = MaterialType.HUMAN.type
        viewModel.getMaterialList(type, cateId ?: 0, isInit, { list, isLastPage ->
            if (isInit) {
                val finalList = list.toMutableList()
                // Category 0 gets a placeholder item with an empty material number at index 0,
                // ahead of the fetched items.
                if (cateId == 0) finalList.add(0, MaterialItemInfo(""))
                adapter.setNewInstance(finalList.toMutableList())
                // The emptiness check uses the fetched list, not finalList, so category 0 shows
                // EMPTY even though the placeholder is still in the adapter.
                if (list.isEmpty()) {
                    onState(DataViewState.EMPTY)
                } else {
                    // Re-syncs nCurDigitalNo from the shared view model after each page arrives.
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
                calCurPosition()
                adapter.addData(list)
            }
        }, { code, message ->
            if (code == 1002) {
                // Code 1002 shows NO_NETWORK on the first page, while a load-more page is marked
                // failed and shows a toast.
                if (isInit) {
                    onState(DataViewState.NO_NETWORK)
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                    ToastUtils.showToastShort(message)
                }
            } else {
                if (isInit) {
                    onState(DataViewState.ERROR)
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                    ToastUtils.showToastShort(message)
                }
            }
        })
    }


    private fun setupListener() {
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        // Taps on the preview container go to onPreviewClick; taps anywhere else on the cell go to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.all_digital_item_preview_container)
        adapter.setOnItemChildClickListener { _, _, position ->
            onPreviewClick(position)
        }
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }

        //重新加载
        stateView?.setRetryAction {
            // A retry always starts again from the first page.
            requestList { state ->
                stateView?.showState(state)
            }
        }
    }

    /**
     * The checks run in a fixed order: the already selected item, then a making item (toast), then
     * a failed item (edit intent, or pay if creation is not allowed), then a created item (create
     * intent or pay), and only then a new selection. For example, with nCurDigitalNo "" the first
     * check never returns, because a blank number is excluded.
     */
    private fun onItemClick(position: Int) {
        // 获取当前点击的每个item的内容
        val info = adapter.data[position]

        //点击了当前传输的数字人直接跳过
        if (nCurDigitalNo == info.materialNo && !nCurDigitalNo.isNullOrBlank()) return

        //如果点击的是正在制作的数字人Item
        if (info.isMaking()) {
            showToast("正在制作中，请稍等")
            return
        }

        //失败重制
        if (info.isFailed()) {
            //判断是否可以创建数字人
            if (UserSdkManager.canCreateDigital()) {
                startActivity(CreateDigitalActivity.getEditIntent(requireContext(), info.materialNo))
            } else {
                CashierActivity.startPay(requireActivity())
            }
            return
        }

        //去创建
        if (info.isCreated()) {
            //判断是否可以创建数字人
            if (UserSdkManager.canCreateDigital()) {
                startActivity(CreateDigitalActivity.getCreateIntent(requireContext()))
            } else {
                CashierActivity.startPay(requireActivity())
            }
            return
        }

        // 刷新适配器和SharedViewModel
        adapter.setSelectedMaterialNo(info.materialNo)
        // This must run before nCurDigitalNo is reassigned below, so that the previously selected
        // cell is found and redrawn without its highlight.
        val preSelectedIndex = adapter.data.indexOfFirst { it.materialNo == nCurDigitalNo }
        if (preSelectedIndex != -1) {
            adapter.notifyItemChanged(preSelectedIndex)
        }
        adapter.notifyItemChanged(position)

        // 通过自定义 ViewModel 设置当前选中的 模特ID 和封面图片url
        sharedViewModel.digitalCateId = info.cateId//更新数字人品类Id
        // The host activity reads the new choice from here; the category id is set first so both
        // updates describe the same item.
        sharedViewModel.updateDigitalInfo(info.materialNo, info.coverUrl)
        nCurDigitalNo = info.materialNo
    }

    private fun onPreviewClick(position: Int) {
        // 获取当前点击的每个item的内容
        val sourceUrl = adapter.data[position].materialUrl
        val coverUrl = adapter.data[position].coverUrl

        // The image view is passed on for the shared-element transition into the preview screen.
        val sharedView = adapter.getViewByPosition(position, R.id.all_digital_item_image)
        PreviewDigitalActivity.transition(requireActivity(), sourceUrl, coverUrl, sharedView as ImageView)
    }

    private fun onLoadMore() {
        // Here onState only ever receives LOADING, because the append path reports its outcome
        // through loadMoreModule and toasts.
        requestList(false) { state ->
            stateView?.showState(state)
        }
    }

    /**-----------------EventBus----------------**/
    //新建成功后，重新加载列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addDigital(event: EventType) {
        // Only NEW_DIGITAL in category 0 triggers a reload, and it restarts from the first page.
        if (event == EventType.NEW_DIGITAL) {
            if (cateId == 0) {
                //获取最新的预览图
                requestList { state ->
                    stateView?.showState(state)
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDigital(event: WorkDeleteEvent) {
        // Returns early only for a blank workNo outside category 0.
        if (event.workNo.isNullOrBlank() && cateId != 0) return
        val i = adapter.data.indexOfFirst { it.materialNo == event.workNo }
        //若果删除时是当前模特，响应成功删除时，移除adapter中的数据，清空当前模特ID
        if (event.workNo == nCurDigitalNo) nCurDigitalNo = ""
        // Removes the item only if it is present in the loaded pages.
        if (i >= 0) adapter.removeAt(i)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sample_recycler, container, false).also {
            // onCreateView can run again for the same instance, and unregistering happens only in
            // onDestroy, so the check stops a second registration.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
            initView(it)
            setupListener()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Together with onResume this can call the method repeatedly, and the isRequested
            // guard turns repeat calls into no-ops.
            lazyLoadData() // 切换到该页面时加载数据
        }
    }

    override fun onResume() {
        super.onResume()
        lazyLoadData()
    }

    companion object {
        /**
         * The id goes into the "categoryId" key, which cateId reads lazily.
         */
        fun newInstance(categoryId: Int): DigitalListFragment {
            return DigitalListFragment().apply {
                // 将参数传递给Fragment
                arguments = Bundle().apply { putInt("categoryId", categoryId) }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDigitalStatus(event: WorkResultEvent) {
        // Results that are not digital are ignored, and status updates apply only to category 0.
        if (!event.isDigital) return
        if (cateId == 0) {
            val index = adapter.data.indexOfFirst { it.materialNo == event.workNo }
            if (index >= 0) {
                // The status is changed on the existing item, and setData at the same index then
                // redraws that cell.
                adapter.data[index].run {
                    statusInfo.code = event.status
                    statusInfo.failureDetail = event.message
                }
                adapter.setData(index, adapter.data[index])
            }
        }
    }

}
