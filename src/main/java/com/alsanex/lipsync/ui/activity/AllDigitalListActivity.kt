/*
 * Shows the user's digital-human materials in a paged three-column grid, loaded through
 * MaterialViewModel, and lets the user open, retry or batch-delete them. requestList feeds the
 * adapter: it replaces the data on a first load or refresh and appends on load-more, reporting
 * each outcome to the StateXmlView that serves as the adapter's empty view. Edit mode, toggled by
 * the manage button, turns item taps into selection toggles that fill deleteList, and confirming
 * the Compose dialog deletes the selection on the server and then removes those rows. Each
 * material number removed here, by batch delete or by a detail-screen result, is collected in
 * mHasDeleteList and returned with RESULT_OK as the "materialList" extra when leaving. EventBus
 * subscribers reload the list, drop rows or update a row's status.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.constant.EventType
import com.alsanex.lipsync.constant.MaterialType
import com.alsanex.lipsync.entity.WorkStatusInfo
import com.alsanex.lipsync.event.WorkDeleteEvent
import com.alsanex.lipsync.event.WorkResultEvent
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.adapter.AllDigitalItemAdapter
import com.alsanex.lipsync.ui.dialog.CommonTipsDialog
import com.alsanex.lipsync.ui.ext.SpaceItemDecoration
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.viewmodel.MaterialViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class AllDigitalListActivity : BaseActivity() {

    private val viewModel: MaterialViewModel by lazy { MaterialViewModel() }
    private val adapter: AllDigitalItemAdapter by lazy { AllDigitalItemAdapter(emptyList()) }
    /**
     * Material numbers currently selected in edit mode; deleteSelected empties it after a
     * successful server delete.
     */
    private val deleteList = mutableListOf<String>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var stateView: StateXmlView
    private lateinit var vDelete: View
    private lateinit var tvManger: TextView
    private lateinit var tvDelete: TextView
    private lateinit var dialogCompose: ComposeView
    /**
     * Compose state read inside setContent, so setting it recomposes the dialog open or closed.
     */
    private val showDeleteDialog = mutableStateOf(false)
    private var isEditMode = false
    /**
     * Adapter position of the item whose detail screen was last opened; -1 means none.
     */
    private var mDigitalPos = -1
    /**
     * Every material number removed while this screen was open, handed back to the caller on exit.
     */
    private val mHasDeleteList = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // for the whole life of the activity.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_digital_recycler)
        initViews()
        setupListener()
        requestList {
            stateView.showState(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initViews() {
        // System back follows the same rule as the top back button: a result is set only when
        // something was deleted, otherwise the caller gets the default canceled result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mHasDeleteList.isNotEmpty()) {
                    val intent = Intent()
                    intent.putStringArrayListExtra("materialList", mHasDeleteList)
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        })


        val topLayout = findViewById<View>(R.id.my_digital_top)
        val layoutParams = topLayout.layoutParams as RelativeLayout.LayoutParams
        // Pushes the top bar down by statueBarHeight so it sits below the status bar.
        layoutParams.topMargin = statueBarHeight
        findViewById<View>(R.id.my_digital_back).setOnClickListener {
            if (mHasDeleteList.isNotEmpty()) {
                val intent = Intent()
                intent.putStringArrayListExtra("materialList", mHasDeleteList)
                setResult(RESULT_OK, intent)
            }
            finish()
        }
        recyclerView = findViewById<View>(R.id.my_digital_recyclerView) as RecyclerView
        stateView = StateXmlView(this)
        stateView.setLoadingTopMargin()
        // The state view is the adapter's empty view, so loading, empty and error states appear in
        // place of the rows.
        adapter.setEmptyView(stateView)
        adapter.loadMoreModule.isAutoLoadMore = true
        // Allows load-more to fire even when the first page does not fill the screen, so the
        // listener below can run without scrolling.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        adapter.isUseEmpty = true
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        // With no item animator, selection toggles and status updates redraw cells without a
        // change animation.
        recyclerView.itemAnimator = null
        val gridLayoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = gridLayoutManager
        

        
        val itemDecoration = SpaceItemDecoration(8.dpToPx())
        recyclerView.addItemDecoration(itemDecoration)
        vDelete = findViewById<View>(R.id.my_digital_delete_layout)
        tvDelete = findViewById<View>(R.id.my_digital_delete_text) as TextView
        tvManger = findViewById<View>(R.id.my_digital_manager) as TextView
        dialogCompose = findViewById(R.id.my_digital_dialog_compose_view)
        // After a confirmed delete, edit mode is left whatever the outcome, rows are removed only
        // on success, and the server message is always shown.
        dialogCompose.setContent {
            CommonTipsDialog(
                isDialogShow = showDeleteDialog.value,
                title = "温馨提示",
                content = "确定要删除数字人吗？",
                onConfirm = {
                    showDeleteDialog.value = false
                    viewModel.deleteMaterials(deleteList) { success: Boolean, message: String ->
                        checkEditMode(false)
                        if (success) {
                            deleteSelected()
                        }
                        showToast(message)
                    }
                },
                onCancel = {
                    showDeleteDialog.value = false
                },
                cancelButtonText = "取消"
            )
        }
    }

    private fun setupListener() {

        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.data[position]
            if (isEditMode) {
                // The Boolean result decides whether the number is added or removed, so deleteList
                // follows the adapter's selection.
                if (adapter.selectDigitalItem(item.materialNo)) {
                    deleteList.add(item.materialNo)
                } else {
                    deleteList.remove(item.materialNo)
                }
                checkDeleteCount()
                adapter.notifyItemChanged(position)
            } else {
                // An item still being made is re-queried first: if it is still making, a toast is
                // shown; otherwise the row's status is refreshed instead of opening anything.
                if (item.isMaking()){
                    viewModel.queryDigitalDetail(digitalNo = item.materialNo) { flag, message, detailData ->
                        if (flag && detailData != null){
                            if (detailData.isMaking){
                                showToast("数字人正在训练中，请稍等")
                            }else{
                                //刷新Item数字人状态
                                updateDigitalStatus(detailData.orderNo, detailData.statusInfo)
                            }
                        }else{
                            showToast(message)
                        }
                    }
                }else if (item.isFailed()){
                    // Failed items open the edit flow instead of the detail screen, when the user
                    // may create digital humans; otherwise the pay screen.
                    if (UserSdkManager.canCreateDigital()) {
                        startActivity(CreateDigitalActivity.getEditIntent(this@AllDigitalListActivity, item.materialNo))
                    } else {
                        CashierActivity.startPay(this)
                    }
                }else {
                    // The transition name is unique per item, for example
                    // share_image_<materialNo>, so the detail screen can match the shared cover
                    // image.
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this,
                        view.findViewById<ImageView>(R.id.all_digital_item_image),
                        "share_image_${item.materialNo}"
                    )
                    // Remembered so a deletion made in the detail screen removes this row.
                    mDigitalPos = position
                    detailLauncher.launch(MyDigitalDetailActivity.getIntent(this, item.materialNo, item.name, item.coverUrl, item.materialUrl), options)
                }
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // isInit is false here, so the results are appended instead of replacing the list.
            requestList(false) { state -> stateView.showState(state) }
        }
        stateView.setRetryAction {
            // Retry repeats a first load, which replaces whatever data is present.
            requestList { state -> stateView.showState(state) }
        }

        vDelete.setOnClickListener {
            showDeleteDialog.value = true
        }

        tvManger.setOnClickListener {
            isEditMode = !isEditMode
            checkEditMode(isEditMode)
        }
    }

    // 加载数字人列表
    private fun requestList(isInit: Boolean = true, onState: (DataViewState) -> Unit = {}) {
        LogUtils.d("加载数字人列表--requestList")
        onState(DataViewState.LOADING)
        // On a first load an empty page shows EMPTY, and a non-empty one marks the footer as ended
        // or complete before SUCCESS; on load-more the footer state is set, then the page is
        // appended. On error, a first load shows NO_NETWORK for code 1002 and ERROR for any other
        // code, with no toast, while load-more marks the footer failed and toasts the message for
        // any code.
        viewModel.getMaterialList(MaterialType.HUMAN.type, 0, isInit, { dataList, isLastPage ->
            if (isInit) {
                adapter.setNewInstance(dataList.toMutableList())
                if (dataList.isEmpty()) {
                    onState(DataViewState.EMPTY)
                }else {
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
                adapter.addData(dataList)
            }
        }, { code, message ->
            if (code == 1002) {
                if (isInit) {
                    onState(DataViewState.NO_NETWORK)
                }else {
                    adapter.loadMoreModule.loadMoreFail()
                    showToast(message)
                }
            }else{
                if (isInit) {
                    onState(DataViewState.ERROR)
                }else {
                    adapter.loadMoreModule.loadMoreFail()
                    showToast(message)
                }
            }
        })
    }

    /**
     * Keeps the flag, the delete bar, the adapter's editable flag and the button label in step;
     * entering edit mode also refreshes the delete count and enabled state.
     */
    private fun checkEditMode(isEdit: Boolean) {
        isEditMode = isEdit
        vDelete.visibility = if (isEditMode) View.VISIBLE else View.GONE
        adapter.setEditable(isEditMode)
        if (isEditMode) {
            tvManger.text = "取消"
            this.checkDeleteCount()
        } else {
            tvManger.text = "管理"
        }
    }

    //删除选中的数字人
    private fun deleteSelected() {
        if (deleteList.isNotEmpty()) {
            val dataList = adapter.data.toMutableList()
            // Walks backwards over a copy so each removeAt leaves the indices still to be visited
            // unchanged; with five rows and rows 1 and 3 selected, removing 3 first keeps row 1 at
            // index 1.
            for (i in dataList.size - 1 downTo 0) {
                val item = dataList[i]
                if (deleteList.contains(item.materialNo)) {
                    adapter.removeAt(i)
                    mHasDeleteList.add(item.materialNo)
                }
            }
        }
        // Cleared even when no row matched, so a later selection starts empty.
        deleteList.clear()
        if (adapter.data.isEmpty()){
            LogUtils.d("数字人列表为空")
            stateView.showState(DataViewState.EMPTY)
        }
    }

    private fun checkDeleteCount() {
        if (deleteList.isEmpty()) {
            // With nothing selected, the bar is dimmed and disabled; the label counts the
            // selection, so three selected items read 删除(3).
            vDelete.alpha = 0.8f
            vDelete.isEnabled = false
        } else {
            vDelete.alpha = 1f
            vDelete.isEnabled = true
        }
        tvDelete.text = String.format(Locale.getDefault(), "删除(" + deleteList.size + ")")
    }

    //刷新数字人状态
    fun updateDigitalStatus(digitalId: String?, status: WorkStatusInfo) {
        // Updates the first row whose materialNo equals digitalId by copying code and
        // failureDetail into its existing statusInfo and calling setData to redraw it; a null or
        // blank id, or no match, changes nothing.
        if (!digitalId.isNullOrBlank()) {
            val dataList = adapter.data
            var position = -1
            for (i in dataList.indices) {
                val item = dataList[i]
                if (item.materialNo == digitalId) {
                    position = i
                    break
                }
            }
            if (position >= 0) {
                LogUtils.d("刷新数字人列表索引--$position")
                val data = adapter.data[position]
                data.statusInfo.code = status.code
                data.statusInfo.failureDetail = status.failureDetail
                adapter.setData(position, data)
            }
        }
    }


    private val detailLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            val digitalId = data?.getStringExtra("digitalId")
            // The row at mDigitalPos is removed only when it still carries the id returned by the
            // detail screen. If the id is null, the comparison fails first, so the !! is never
            // reached with null.
            if (mDigitalPos != -1 && adapter.data[mDigitalPos].materialNo == digitalId) {
                mHasDeleteList.add(digitalId!!)
                adapter.removeAt(mDigitalPos)
                if (adapter.data.isEmpty()){
                    stateView.showState(DataViewState.EMPTY)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addDigital(event: EventType) {
        if (event == EventType.NEW_DIGITAL) {
            // The reload replaces all rows, so the remembered position is cleared before it could
            // refer to a different item.
            mDigitalPos = -1
            requestList { stateView.showState(it) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDigital(event: WorkDeleteEvent) {
        // Removes the first row matching workNo without adding it to mHasDeleteList. The empty
        // check runs even when no row matched.
        if (!event.workNo.isBlank()) {
            val dataList = adapter.data
            var position = -1
            for (i in dataList.indices) {
                val item = dataList[i]
                if (item.materialNo == event.workNo) {
                    position = i
                    break
                }
            }
            // 不在本列表中的作品不做移除
            if (position >= 0) {
                adapter.removeAt(position)
            }
            if (adapter.data.isEmpty()) {
                stateView.showState(DataViewState.EMPTY)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDigital(event: WorkResultEvent) {
        // Only digital-human results are applied; status and message become the row's code and
        // failure detail.
        if (event.isDigital) {
            updateDigitalStatus(event.workNo, WorkStatusInfo(event.status,event.message))
        }
    }

    companion object {
        /**
         * A plain explicit intent with no extras; the list loads itself in onCreate.
         */
        fun getIntent(context: Context): Intent {
            return Intent(context, AllDigitalListActivity::class.java)
        }
    }
}
