/*
 * Shows a paged list of text materials for one category, fetched through MaterialViewModel into
 * SubtitlesItemAdapter, with pull-to-refresh, automatic load-more and a StateXmlView set as the
 * adapter's empty view for loading, empty, error and no-network states. onCreateView builds the
 * views first and then wires the listeners. The first page loads lazily, on resume or when the
 * fragment is unhidden, but only while the view model's isRequested flag is false. Every fetch
 * goes through requestList, whose isInit flag decides whether results replace the rows or are
 * appended to them.
 */
package com.alsanex.lipsync.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.constant.MaterialType
import com.alsanex.lipsync.entity.MaterialItemInfo
import com.alsanex.lipsync.ui.activity.SubtitlesUseActivity
import com.alsanex.lipsync.ui.adapter.SubtitlesItemAdapter
import com.alsanex.lipsync.ui.view.DirectionalSwipeRefreshLayout
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.ToastUtils
import com.alsanex.lipsync.viewmodel.MaterialViewModel

class SubtitlesLibraryFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    var refreshLayout: DirectionalSwipeRefreshLayout? = null
    var stateView: StateXmlView? = null
    private val viewModel: MaterialViewModel by lazy {
        MaterialViewModel()
    }

    internal val adapter: SubtitlesItemAdapter by lazy {
        SubtitlesItemAdapter(emptyList())
    }

    /**
     * Null only when the fragment has no arguments, and getInt gives 0 for a missing key;
     * requestList sends 0 in place of null.
     */
    private val cateId: Int? by lazy { arguments?.getInt(EXTRA_CATE_ID) }

    companion object {
        private const val EXTRA_CATE_ID = "categoryId"
        /**
         * The category id reaches the fragment only through this bundle, which cateId reads on
         * first use.
         */
        fun newInstance(cateId: Int): SubtitlesLibraryFragment {
            val fragment = SubtitlesLibraryFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_CATE_ID, cateId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initEvent() {
        // A pull reloads the first page, so the rows are replaced, not appended, and the spinner
        // stops once any result state arrives.
        refreshLayout?.setOnRefreshListener {
            requestList {
                refreshLayout?.isRefreshing = false
                stateView?.showState(it)
            }
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // Passing false makes requestList append the next page and drive the footer instead of
            // replacing the rows.
            requestList(false) {
                stateView?.showState(it)
            }
        }

        stateView?.setRetryAction {
            requestList {
                stateView?.showState(it)
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            SubtitlesUseActivity.startDetail(
                requireContext(),
                item.name,
                item.textContent
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_refresh_recycler, container, false)
        initView(view)
        // Must run after initView, since the listeners are set through refreshLayout and
        // stateView; before that both are null and the safe calls would skip the wiring.
        initEvent()
        return view
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.refresh_recyclerView)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        stateView = StateXmlView(requireContext())
        // The state view stays hidden while the adapter has rows, so the LOADING sent by a
        // load-more does not cover the existing list.
        adapter.setEmptyView(stateView!!)
        adapter.loadMoreModule.isEnableLoadMore = true
        adapter.loadMoreModule.isAutoLoadMore = true
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            lazyLoadData()
        }
    }

    /**
     * 当界面可见时，判断数据是否加载过，如果没有则开始加载数据
     */
    private fun lazyLoadData() {
        //检查是否已经请求过
        if (!viewModel.isRequested.value!!) {
            // 如果还没有请求过，则发起网络请求
            requestList {
                // Runs only while isRequested holds false; its value must be non-null here because
                // of the assertion above.
                stateView?.showState(it)
            }
        }
    }

    /**
     * 请求文案列表
     * @param isInit 是否是初始化,false-加载更多
     * @param onState 结果
     */
    private fun requestList(
        isInit: Boolean = true,
        onState: (DataViewState) -> Unit = {}
    ) {
        LogUtils.d("加载文案列表--requestList")
        // LOADING is reported before the call, so a retry or refresh shows progress until
        // onComplete or onError sends the final state.
        onState(DataViewState.LOADING)
        val materialType = MaterialType.TEXT.type

        viewModel.getMaterialList(
            materialType,
            cateId ?: 0,
            isInit,
            onComplete = { list: List<MaterialItemInfo>, isLastPage: Boolean ->
                if (isInit) {
                    // setNewInstance drops any earlier rows. For example, a first page of 0 items
                    // gives EMPTY without touching the footer, and 20 items with isLastPage true
                    // end load-more and report SUCCESS.
                    adapter.setNewInstance(list.toMutableList())
                    if (list.isEmpty()) {
                        onState(DataViewState.EMPTY)
                    } else {
                        if (isLastPage) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                        onState(DataViewState.SUCCESS)
                    }
                } else {
                    // Load-more pages report no state; only the footer changes, and the new rows
                    // are added after it is settled.
                    if (isLastPage) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    adapter.addData(list)
                }
            },
            onError = { errorCode, message ->
                // 1002: 网络不可用
                if (errorCode == 1002) {
                    // A failed first page shows a full-screen state, while a failed next page marks
                    // the footer failed, shows a toast and keeps the rows already loaded.
                    if (isInit) {
                        onState(DataViewState.NO_NETWORK)
                    } else {
                        adapter.loadMoreModule.loadMoreFail()
                        ToastUtils.showToastShort(message)
                    }
                    // Returning here keeps the generic error branch below from also firing for the
                    // same failure.
                    return@getMaterialList
                }
                if (isInit) {
                    // Every error code except 1002 lands here with the same split between the
                    // first page and the next pages.
                    onState(DataViewState.ERROR)
                } else {
                    adapter.loadMoreModule.loadMoreFail()
                    ToastUtils.showToastShort(message)
                }
            }
        )
    }

    override fun onResume() {
        // onResume and onHiddenChanged both call lazyLoadData, so the first load also happens
        // after a hide and show that does not resume the fragment.
        super.onResume()
        // 尝试进行懒加载，以确保在fragment重新可见时数据被加载
        lazyLoadData()
    }
}
