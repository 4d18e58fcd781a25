/*
 * Shows one tab of the user's works or drafts as a three-column staggered grid, driven by the
 * parent fragment's shared UserViewModel. The first page arrives through the shared workListInfo
 * or draftListInfo LiveData and goes to initData. Later pages are fetched by the adapter's
 * load-more callback through requestList and the fragment's own WorkViewModel. In edit mode, taps
 * add rows to or remove them from the shared deleteList; the parent's deleteClick opens a Compose
 * confirmation dialog that deletes on the server, removes rows and republishes the shared count.
 * EventBus events, registered in onCreateView and unregistered in onDestroy, update or remove
 * single rows.
 */
package com.alsanex.lipsync.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.constant.WorkType
import com.alsanex.lipsync.entity.UserWorkItem
import com.alsanex.lipsync.entity.UserWorkList
import com.alsanex.lipsync.entity.WorkStatusInfo
import com.alsanex.lipsync.event.WorkDeleteEvent
import com.alsanex.lipsync.event.WorkResultEvent
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.EditTemplateActivity
import com.alsanex.lipsync.ui.activity.MyWorkDetailActivity
import com.alsanex.lipsync.ui.adapter.MyWorkItemAdapter
import com.alsanex.lipsync.ui.dialog.CommonTipsDialog
import com.alsanex.lipsync.ui.ext.SpaceItemDecoration
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.viewmodel.UserViewModel
import com.alsanex.lipsync.viewmodel.WorkViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyWorkFragment : BaseFragment() {
    companion object {
        /**
         * Stores the type string under "workType", which workType reads back lazily; only the WORK
         * and DRAFT strings get a list observer in onCreateView.
         */
        fun newInstance(type: WorkType): MyWorkFragment {
            val fragment = MyWorkFragment()
            val bundle = Bundle()
            bundle.putString("workType", type.type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var recyclerView: RecyclerView? = null
    private var dialogCompose: ComposeView? = null
    var stateView: StateXmlView? = null
    /**
     * Scoped to the parent fragment so sibling tabs share edit mode, the delete selection, the
     * counts and the error state; requireParentFragment throws if this fragment is not nested in
     * another fragment.
     */
    private val sharedViewModel: UserViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * Built directly rather than through a ViewModelProvider, so it is held only by this fragment
     * instance.
     */
    private val viewModel by lazy { WorkViewModel() }
    private val adapter by lazy { MyWorkItemAdapter(listOf()) }
    private val workType by lazy { arguments?.getString("workType") }
    /**
     * Compose state read by the dialog in initView: setting it true shows the dialog, and both
     * dialog buttons set it back to false.
     */
    val showDeleteDialog = mutableStateOf(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_work_recycler, container, false)
        // The isRegistered check stops a second onCreateView on the same instance from registering
        // twice, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView(view)
        setupListener()
        // The isVisible guards here and below make only the shown tab react, because sibling tabs
        // observe the same shared LiveData.
        sharedViewModel.isEditMode.observe(viewLifecycleOwner) { isEdit ->
            if (!isVisible) return@observe
            adapter.setEditable(isEdit)
        }
        when (workType) {
            WorkType.WORK.type -> {
                sharedViewModel.workListInfo.observe(viewLifecycleOwner) {
                    // A nextPage below zero marks the last page; a null info or null nextPage
                    // counts as 0, so more pages are assumed. For example, nextPage -1 gives
                    // isLastPage true.
                    initData(it?.list, (it?.nextPage ?: 0) < 0)
                }
            }
            WorkType.DRAFT.type -> {
                sharedViewModel.draftListInfo.observe(viewLifecycleOwner) {
                    initData(it?.list, (it?.nextPage ?: 0) < 0)
                }
            }
        }
        sharedViewModel.error.observe(viewLifecycleOwner) {
            if (!isVisible) return@observe
            stateView?.showState(DataViewState.ERROR)
        }
        // deleteClick works as a one-shot flag: after the dialog opens it is reset to false, and
        // the guard ignores that false delivery.
        sharedViewModel.deleteClick.observe(viewLifecycleOwner) {
            if (!it || !isVisible) return@observe
            showDeleteDialog.value = true
            sharedViewModel.deleteClick.value = false
        }
        return view
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.work_recyclerView)
        stateView = StateXmlView(requireContext())
        // The state view is also the adapter's empty view, so EMPTY, ERROR and LOADING states take
        // the grid's place when it has no rows.
        adapter.setEmptyView(stateView!!)
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.isUseEmpty = true
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.addItemDecoration(SpaceItemDecoration(dpToPx(8)))
        // With no item animator, the notifyItemChanged calls made when selecting rebind a tile
        // without a change animation.
        recyclerView?.itemAnimator = null
        dialogCompose = view.findViewById(R.id.work_dialog_compose_view)
        dialogCompose?.setContent {
            CommonTipsDialog(
                showDeleteDialog.value,
                "温馨提示",
                "确定要删除作品吗？",
                {
                    // Collects the selected workNos before hiding the dialog, then deletes them on
                    // the server.
                    val deleteList = sharedViewModel.deleteList.value ?: emptyList()
                    val nos = deleteList.map { it.workNo }
                    showDeleteDialog.value = false
                    viewModel.deleteWork(workType, nos) { result, tips ->
                        sharedViewModel.isEditMode.value = false
                        if (result) {
                            deleteSelected()
                            when (workType) {
                                WorkType.WORK.type -> {
                                    sharedViewModel.workCount.value = adapter.data.size
                                }
                                WorkType.DRAFT.type -> {
                                    sharedViewModel.draftCount.value = adapter.data.size
                                }
                            }
                        }
                        showToast(tips)
                    }
                },
                { showDeleteDialog.value = false },
                cancelButtonText = "取消"
            )
        }
    }

    private fun deleteSelected() {
        val deleteList = sharedViewModel.deleteList.value ?: emptyList()
        // Unfound items (-1) and duplicates are dropped, and indices are removed from highest to
        // lowest so each removal leaves the others in place; for example, selected rows 1 and 4
        // are removed as 4 and then 1. Matching relies on UserWorkItem equality through indexOf.
        val list = deleteList.map { work -> adapter.data.indexOf(work) }.filter { it != -1 }
            .distinct().sortedDescending()
        list.forEach { index ->
            if (index in 0 until adapter.itemCount) {
                adapter.removeAt(index)
            }
        }
        // The selection is cleared even when some selected items were not found in the adapter.
        sharedViewModel.deleteList.value = emptyList()
        if (adapter.data.isEmpty()) {
            stateView?.showState(DataViewState.EMPTY)
        }
    }

    private fun initData(
        list: List<UserWorkItem>? = emptyList(),
        isLastPage: Boolean = false
    ) {
        // Replaces every row with a mutable copy of the page, discarding rows appended earlier by
        // load-more.
        adapter.setNewInstance(list?.toMutableList())
        if (list.isNullOrEmpty()) {
            stateView?.showState(DataViewState.EMPTY)
        } else {
            stateView?.showState(DataViewState.SUCCESS)
            if (isLastPage) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
                // Reached only when a non-empty first page is shown and more pages remain, before
                // requestList asks the same viewModel for later pages.
                viewModel.initNextPage()
            }
        }
    }

    /**
     * The callback is only ever called with LOADING, right before the request starts.
     */
    private fun requestList(callback: (DataViewState) -> Unit = {}) {
        LogUtils.d("加载作品列表--requestList")
        callback(DataViewState.LOADING)
        // On success, load-more is ended or completed, rows are appended, and the tab's total row
        // count is republished to the matching shared counter.
        viewModel.getWorkList(workType, false, { list, isLast ->
            if (isLast) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
            adapter.addData(list)
            when (workType) {
                WorkType.WORK.type -> {
                    sharedViewModel.workCount.value = adapter.data.size
                }
                WorkType.DRAFT.type -> {
                    sharedViewModel.draftCount.value = adapter.data.size
                }
            }
        }, { code, msg ->
            if (code == 1002) {
                adapter.loadMoreModule.loadMoreFail()
                showToast(msg)
            } else {
                adapter.loadMoreModule.loadMoreFail()
                showToast(msg)
            }
        })
    }

    private fun setupListener() {
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            handleItemClick(baseQuickAdapter, view, i)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            handleRefreshRequest()
        }
        // Retry reloads nothing here; it only sets the shared refreshing flag.
        stateView?.setRetryAction {
            sharedViewModel.refreshing.value = true
        }
    }

    private fun handleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val data = adapter.data[i]
        if (sharedViewModel.isEditMode.value == true) {
            // selectWorkItem's result tells whether the row is now selected; deleteList gets a new
            // list each time, so observers see a fresh value.
            val isSelect = adapter.selectWorkItem(data.workNo)
            val deleteList = (sharedViewModel.deleteList.value ?: emptyList())
            if (isSelect) {
                sharedViewModel.deleteList.value = deleteList.toMutableList().apply { add(data) }
            } else {
                sharedViewModel.deleteList.value = deleteList.toMutableList().apply { remove(data) }
            }
            adapter.notifyItemChanged(i)
        } else {
            // Outside edit mode: an item still being made is re-queried; a failed one opens the
            // pay screen when no more works can be made, or the editor otherwise; a finished one
            // opens the detail screen; a draft opens the editor with workType.
            if (data.isWorkType) {
                if (data.isMaking) {
                    // The returned detail's orderNo is matched against row workNos in
                    // updateWorkStatus.
                    viewModel.queryWorkDetail(data.workNo) { result, tips, detail ->
                        if (!result || detail == null) {
                            showToast(tips)
                        } else if (detail.isMaking) {
                            showToast("作品正在制作中，请稍等")
                        } else {
                            updateWorkStatus(detail.orderNo, detail.statusInfo)
                        }
                    }
                } else {
                    if (data.isFailed) {
                        if (!UserSdkManager.canMakeWork()) {
                            CashierActivity.startPay(requireActivity())
                        } else {
                            EditTemplateActivity.startEdit(requireContext(), data.workNo)
                        }
                    } else {
                        val view = view.findViewById<ImageView>(R.id.work_item_image)
                        // The transition name includes workNo, so each tile's image gets a
                        // distinct name.
                        val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(),
                            view,
                            "share_image_${data.workNo}"
                        )
                        val intent =
                            MyWorkDetailActivity.getIntent(
                                requireContext(),
                                data.workNo,
                                data.coverUrl
                            )
                        startActivity(intent, optionsCompat.toBundle())
                    }
                }
            } else {
                //草稿箱
                EditTemplateActivity.startEdit(
                    requireContext(), data.workNo,
                    workType = workType
                )
            }
        }
    }

    private fun handleRefreshRequest() {
        requestList {
            stateView?.showState(it)
        }
    }

    /**
     * Blank ids and ids that match no row are ignored; a matching row keeps its item but has code
     * and failureDetail copied into its statusInfo and is rebound at that index.
     */
    internal fun updateWorkStatus(orderNo: String?, statusInfo: WorkStatusInfo) {
        if (orderNo.isNullOrBlank()) return
        val index = adapter.data.indexOfFirst { item -> item.workNo == orderNo }
        if (index >= 0) {
            LogUtils.d("刷新作品列表索引--$index")
            val item = adapter.data[index]
            item.statusInfo.code = statusInfo.code
            item.statusInfo.failureDetail = statusInfo.failureDetail
            adapter.setData(index, item)
        }

    }

    /**
     * 处理作品状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWork(eventInfo: WorkResultEvent) {
        LogUtils.d("刷新作品列表事件--refreshWork")
        // Events flagged isDigital are ignored by this list; a null message becomes an empty
        // failureDetail.
        if (eventInfo.isDigital) return
        LogUtils.d("刷新作品列表状态--${eventInfo.status}")
        updateWorkStatus(
            eventInfo.workNo,
            WorkStatusInfo(eventInfo.status, eventInfo.message ?: "")
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteWork(eventInfo: WorkDeleteEvent) {
        // Removes the single row whose workNo matches, then publishes the remaining row count to
        // workCount and shows EMPTY when none are left.
        if (eventInfo.workNo.isNullOrBlank()) return
        val index = adapter.data.indexOfFirst { item -> item.workNo == eventInfo.workNo }
        if (index < 0) return
        adapter.removeAt(index)
        sharedViewModel.workCount.value = adapter.data.size
        if (adapter.data.isEmpty()) {
            stateView?.showState(DataViewState.EMPTY)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in onCreateView; unregistering here rather than in
        // onDestroyView keeps events arriving while only the view is gone.
        EventBus.getDefault().unregister(this)
    }
}
