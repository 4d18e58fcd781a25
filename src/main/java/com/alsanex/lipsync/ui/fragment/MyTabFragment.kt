/*
 * Drives a profile tab that shows the user header, a VIP card, a horizontal list of digital
 * persons and a two-page pager of works and drafts. In onCreateView, views are bound first, then
 * listeners, tabs and the header are set up, and UserViewModel LiveData is observed. Observers
 * push counts, edit mode, refresh state, errors, the digital list and the delete selection into
 * the views, while taps write back into isEditMode, deleteList and deleteClick on the same view
 * model. EventBus events and three activity-result launchers either reload assets or edit rows of
 * mDigitalAdapter in place. Row removals that leave only the leading create entry switch the
 * screen to its empty layout.
 */
package com.alsanex.lipsync.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.constant.EventType
import com.alsanex.lipsync.entity.UserDigitalItem
import com.alsanex.lipsync.entity.UserWorkList
import com.alsanex.lipsync.entity.WorkStatusInfo
import com.alsanex.lipsync.event.WorkDeleteEvent
import com.alsanex.lipsync.event.WorkResultEvent
import com.alsanex.lipsync.manager.LoginSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.activity.AllDigitalListActivity
import com.alsanex.lipsync.ui.activity.CashierActivity
import com.alsanex.lipsync.ui.activity.CreateDigitalActivity
import com.alsanex.lipsync.ui.activity.MyDigitalDetailActivity
import com.alsanex.lipsync.ui.activity.SettingActivity
import com.alsanex.lipsync.ui.adapter.MyDigitalItemAdapter
import com.alsanex.lipsync.ui.adapter.WorkPagerAdapter
import com.alsanex.lipsync.ui.ext.SpaceItemDecoration
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.DirectionalSwipeRefreshLayout
import com.alsanex.lipsync.ui.view.GradientLineIndicator
import com.alsanex.lipsync.ui.view.LinePagerTitleView
import com.alsanex.lipsync.ui.view.StateXmlView
import com.alsanex.lipsync.utils.DateUtils
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.ShapeUtils
import com.alsanex.lipsync.viewmodel.UserViewModel

import java.util.Locale

import kotlin.math.min

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives EventBus events from the first onCreateView until onDestroy.
 */
class MyTabFragment : BaseFragment() {

    /**
     * Tab title taps set its currentItem, so it must be bound before a title is tapped.
     */
    var viewPager2: ViewPager2? = null

    private lateinit var tvNickname: TextView
    private lateinit var ivAvatar: ImageView

    private lateinit var mTvManager: TextView
    private lateinit var vipCard: CardView
    private var magicIndicator: MagicIndicator? = null
    private lateinit var mVDigitalCreate: View
    private lateinit var mAllDigitalList: View
    private lateinit var mDigitalList: RecyclerView

    private lateinit var mDeleteLayout: View
    private lateinit var mDeleteBtn: TextView
    private lateinit var mVipLayout: RelativeLayout
    private lateinit var mVipBtn: TextView
    private lateinit var mVipTitle: TextView
    private lateinit var mVipDesc: TextView
    private lateinit var mErrorLayout: StateXmlView

    private var swipeRefreshLayout: DirectionalSwipeRefreshLayout? = null

    private var appBarLayout: AppBarLayout? = null
    private var tabLayout: FrameLayout? = null
    private var toolbar: Toolbar? = null
    private var mBtnFirstCreate: TextView? = null
    private var userInfoLayout: View? = null

    private val viewModel: UserViewModel by viewModels()
    private var mDigitalAdapter: MyDigitalItemAdapter? = null

    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Title view for each tab index: index 0 is the works tab and index 1 is the drafts tab. The
     * count observers update these, and they do nothing until the navigator has built the views.
     */
    val titleViews = mutableListOf<LinePagerTitleView>()

    /**
     * Adapter position of the last tapped digital row, or -1 when unknown. The detail result uses
     * it to pick the row to remove, and falls back to a search by id at -1.
     */
    private var mDigitalPos = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_tab_my, container, false)
        // EventBus throws if an object registers twice, and the view can be recreated while this
        // instance stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setupView(root)
        setupListener()

        // Tabs start with zero counts, and the workCount and draftCount observers later replace
        // the text.
        val titles = listOf("作品(0)", "草稿箱(0)")
        initTabs(titles)

        setUserInfo()

        // When forceLogin() is true, no load starts here, and setUserInfo has already filled empty
        // lists and zero counts.
        if (!UserSdkManager.forceLogin()) {
            viewModel.getAssetsInfo()
        }
        viewModel.workCount.observe(viewLifecycleOwner) { workCount ->
            // A count comes only with loaded works, so an earlier load error is hidden.
            mErrorLayout.isVisible = false
            val title = "作品($workCount)"
            titleViews.getOrNull(0)?.setText(title)
        }
        viewModel.draftCount.observe(viewLifecycleOwner) { draftCount ->
            val title = "草稿箱($draftCount)"
            titleViews.getOrNull(1)?.setText(title)
        }
        viewModel.isEditMode.observe(viewLifecycleOwner) { editMode ->
            mTvManager.text = if (editMode) "取消" else "管理"
            mDeleteLayout.isVisible = editMode
        }
        // Writing true to refreshing starts a reload, and false stops the pull-to-refresh spinner,
        // which is how onSwipeRefresh's spinner ends.
        viewModel.refreshing.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.getAssetsInfo()
            } else {
                swipeRefreshLayout?.isRefreshing = false
            }
        }
        // An empty error string is ignored, so only a non-empty message shows the error state.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (error.isNotEmpty()) {
                mErrorLayout.isVisible = true
                mErrorLayout.showState(DataViewState.ERROR)
            }
        }
        // A null list is treated as empty, which shows the create placeholder instead of the list.
        viewModel.digitalList.observe(viewLifecycleOwner) { list ->
            initDigitalList(list.orEmpty())
        }
        // Called on every selection change so the delete button always reflects the current count.
        viewModel.deleteList.observe(viewLifecycleOwner) {
            checkDeleteCount()
        }
        return root
    }

    /**
     * With 3 selected items the button reads 删除(3), fully opaque and enabled. With none selected
     * it reads 删除(0), dimmed to 0.8 and disabled. A null selection counts as empty.
     */
    private fun checkDeleteCount() {
        val list = viewModel.deleteList.value ?: emptyList()
        if (list.isEmpty()) {
            mDeleteLayout.alpha = 0.8f
            mDeleteLayout.isEnabled = false
        } else {
            mDeleteLayout.alpha = 1f
            mDeleteLayout.isEnabled = true
        }
        mDeleteBtn.text = String.format(Locale.getDefault(), "删除(${list.size})")
    }

    /**
     * An empty result shows only the create layout and hides both the list and the all-list entry.
     * Otherwise the list is shown with an extra leading entry.
     */
    private fun initDigitalList(result: List<UserDigitalItem>) {
        if (result.isEmpty()) {
            mDigitalList.isVisible = false
            mVDigitalCreate.isVisible = true
            mAllDigitalList.isVisible = false
        } else {
            mDigitalList.isVisible = true
            mVDigitalCreate.isVisible = false
            mAllDigitalList.isVisible = true

            // Copying keeps the leading insert out of the list held by the view model.
            val data = result.toMutableList()
            // leading entry that opens the create screen
            data.add(0, UserDigitalItem(""))
            // The adapter, fixed size, null animator and spacing decoration are set up once per
            // RecyclerView. Later results only swap the data, so repeated loads never stack extra
            // 10dp spacing.
            if (mDigitalAdapter == null || mDigitalList.adapter == null) {
                mDigitalAdapter = MyDigitalItemAdapter(data)
                mDigitalList.adapter = mDigitalAdapter
                mDigitalList.setHasFixedSize(true)
                mDigitalList.itemAnimator = null
                mDigitalList.addItemDecoration(
                    SpaceItemDecoration(10.dpToPx(), 1)
                )
            } else {
                mDigitalAdapter?.setNewInstance(data)
            }
            // Set on every non-empty result, so a click always reaches onDigitalItemClick
            // whichever branch built the adapter.
            mDigitalAdapter?.setOnItemClickListener { adapter, view, position ->
                onDigitalItemClick(adapter, view, position)
            }
        }
    }

    /**
     * Checks isCreated, isFailed, isFinished and isMaking in that order, and only the first true
     * state acts. A row matching none still records its position but does nothing else. An unknown
     * position or a missing adapter returns before anything changes.
     */
    private fun onDigitalItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = mDigitalAdapter?.data ?: return
        val item = data.getOrNull(position) ?: return

        mDigitalPos = position
        // Both created and failed rows need creation rights: without them the cashier opens.
        // Created rows open a new creation, while failed rows open the editor for their
        // materialNo.
        if (item.isCreated) {
            if (UserSdkManager.canCreateDigital()) {
                startActivity(CreateDigitalActivity.getCreateIntent(requireContext()))
            } else {
                CashierActivity.startPay(requireActivity())
            }
        } else if (item.isFailed) {
            if (UserSdkManager.canCreateDigital()) {
                startActivity(CreateDigitalActivity.getEditIntent(requireContext(), item.materialNo))
            } else {
                CashierActivity.startPay(requireActivity())
            }
        } else if (item.isFinished) {
            // The tapped row's image is the shared element, named from materialNo so that each row
            // has a distinct transition name.
            val imageView = view.findViewById<ImageView>(R.id.my_digital_item_image)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                imageView,
                "share_image_" + item.materialNo
            )
            // Launched for a result so that a deletion on the detail screen can remove the row
            // here.
            digitalDetailLauncher.launch(
                MyDigitalDetailActivity.getIntent(
                    requireContext(),
                    item.materialNo,
                    item.name,
                    item.coverUrl,
                    item.materialUrl
                ), options
            )
        } else if (item.isMaking) {
            // Status is queried again on tap. If it is still training, a toast is shown. Otherwise
            // the fresh status is written into the row whose materialNo equals result.orderNo.
            viewModel.queryDigitalDetail(item.materialNo) { success, message, result ->
                if (success && result != null) {
                    if (result.isMaking) {
                        showToast("数字人正在训练中，请稍等")
                    } else {
                        updateDigitalStatus(result.orderNo, result.statusInfo)
                    }
                } else {
                    showToast(message)
                }
            }
        }
    }

    /**
     * Only an OK result is handled, and the header is redrawn only when the user is no longer
     * logged in.
     */
    private val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val loggedIn = UserSdkManager.checkUserLoggedIn()
                if (!loggedIn) {
                    setUserInfo()
                }
            }
        }

    /**
     * Expects an OK result carrying the materialNo values of deleted digital persons under
     * materialList, and removes those rows here.
     */
    private val digitalListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                var deleteDigitals = it.data?.getStringArrayListExtra("materialList")
                // An empty id list is folded into null so that one check ends the handler.
                if (deleteDigitals?.isEmpty() == true) {
                    deleteDigitals = null
                }
                if (deleteDigitals == null) {
                    return@registerForActivityResult
                }
                val adapter = mDigitalAdapter ?: return@registerForActivityResult
                val list = adapter.data.toMutableList()
                // Walking backwards keeps the copy's indices equal to the adapter's. For example,
                // removing rows 2 and 4 as 4 then 2 leaves row 2 where the copy says it is.
                for (i in list.indices.reversed()) {
                    if (deleteDigitals.contains(list[i].materialNo)) {
                        adapter.removeAt(i)
                    }
                }
                // A size of 1 means only the leading create entry remains, so the empty layout is
                // shown.
                if (adapter.data.size == 1) {
                    mDigitalList.isVisible = false
                    mVDigitalCreate.isVisible = true
                    mAllDigitalList.isVisible = false
                }
            }
        }

    /**
     * On OK, removes the row whose materialNo equals the returned digitalId. At a known position
     * the row is removed only if its id still matches, and at -1 it is found by a search.
     */
    private val digitalDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val digitalId = it.data?.getStringExtra("digitalId")
                if (mDigitalPos != -1) {
                    val item = mDigitalAdapter?.data?.get(mDigitalPos)
                    if (item?.materialNo == digitalId) {
                        mDigitalAdapter?.removeAt(mDigitalPos)
                    }
                } else {
                    val index = mDigitalAdapter?.data?.indexOfFirst { it.materialNo == digitalId }
                        ?: -1
                    if (index >= 0) {
                        mDigitalAdapter?.removeAt(index)
                    }
                }
                // When only the create entry is left, initDigitalList with an empty list switches
                // to the placeholder layout without touching the adapter.
                if (mDigitalAdapter?.data?.size == 1) initDigitalList(emptyList())
            }
        }

    /**
     * Must run before setupListener and setUserInfo, because both use the lateinit views bound
     * here.
     */
    private fun setupView(root: View) {
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.setColorSchemeColors(
            Color(0xFF5DF9E3).toArgb(),
            Color(0xFF383AFE).toArgb()
        )
        mBtnFirstCreate = root.findViewById(R.id.my_digital_create_btn)
        tabLayout = root.findViewById(R.id.my_tab_layout)
        toolbar = root.findViewById(R.id.my_top_toolbar)
        appBarLayout = root.findViewById(R.id.my_app_bar_layout)
        magicIndicator = root.findViewById(R.id.my_magic_indicator)
        viewPager2 = root.findViewById(R.id.my_viewPager)
        mAllDigitalList = root.findViewById(R.id.my_all_digital_list)
        mVDigitalCreate = root.findViewById(R.id.my_digital_create_layout)

        // The shadow height is 50dp plus the status bar height capped at 32dp. At density 3 with a
        // 72px bar this is 150 + min(72, 96) = 222px, while a 120px bar is capped to 150 + 96 =
        // 246px.
        val topHeight = 50.dpToPx() + min(
            getStatueBarHeight(),
            32.dpToPx()
        )
        root.findViewById<View>(R.id.my_top_shadow).layoutParams.height = topHeight
        root.findViewById<View>(R.id.my_setting_btn).setOnClickListener {
            onSettingClick(it)
        }
        ivAvatar = root.findViewById(R.id.user_avatar_big)
        tvNickname = root.findViewById(R.id.user_nickname_big)
        userInfoLayout = root.findViewById(R.id.user_info_layout)
        vipCard = root.findViewById(R.id.my_vip_card)
        mTvManager = root.findViewById(R.id.my_work_manager_text)
        mErrorLayout = root.findViewById(R.id.my_digital_error_layout)
        // Hidden until the error observer reports a non-empty error.
        mErrorLayout.isVisible = false
        mDigitalList = root.findViewById(R.id.my_digital_list)

        mVipTitle = root.findViewById(R.id.my_vip_title)
        mVipDesc = root.findViewById(R.id.my_vip_desc)
        mVipBtn = root.findViewById(R.id.my_vip_btn)
        mDeleteLayout = root.findViewById(R.id.my_work_delete_layout)
        mDeleteBtn = root.findViewById(R.id.my_work_delete_text)
        mVipLayout = root.findViewById(R.id.my_vip_layout)
    }

    private fun onSettingClick(it: View) {
        settingLauncher.launch(Intent(requireContext(), SettingActivity::class.java))
    }

    /**
     * Method references route every tap through the handlers below, so each handler's parameter
     * only satisfies the listener signature.
     */
    private fun setupListener() {
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged))
        mBtnFirstCreate?.setOnClickListener(::onCreateVipClick)
        vipCard.setOnClickListener(::onVipPayClick)
        swipeRefreshLayout?.setOnRefreshListener(::onSwipeRefresh)
        mTvManager.setOnClickListener(::onEditModeToggle)

        ivAvatar.setOnClickListener(::onAvatarClick)
        tvNickname.setOnClickListener(::onNicknameClick)
        mAllDigitalList.setOnClickListener(::onAllDigitalClick)
        // Retry loads assets only when login is not forced. Otherwise it just stops the refresh
        // spinner.
        mErrorLayout.setRetryAction {
            if (UserSdkManager.forceLogin()) {
                swipeRefreshLayout?.isRefreshing = false
            } else {
                viewModel.getAssetsInfo()
            }
        }
        mDeleteLayout.setOnClickListener(::onDeleteButtonClick)
    }

    /**
     * Offset 0 means the app bar is fully expanded, so pull-to-refresh works only then and any
     * collapse disables it.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        swipeRefreshLayout?.isEnabled = (offset == 0)
    }

    /**
     * A forced login goes to the login flow first. After that, the user either creates a digital
     * person or pays when creation is not allowed.
     */
    private fun onCreateVipClick(it: View) {
        if (UserSdkManager.forceLogin()) {
            LoginSdkManager.login()
            return
        }
        if (UserSdkManager.canCreateDigital()) {
            startActivity(CreateDigitalActivity.getCreateIntent(requireContext()))
        } else {
            CashierActivity.startPay(requireActivity())
        }
    }

    /**
     * Same login gate as creation, then always opens the cashier with the extra true flag.
     */
    private fun onVipPayClick(it: View) {
        if (UserSdkManager.forceLogin()) {
            LoginSdkManager.login()
            return
        }
        CashierActivity.startPay(requireActivity(), true)
    }

    /**
     * Leaves edit mode and redraws the header before reloading. With forced login the spinner is
     * cleared and nothing reloads.
     */
    private fun onSwipeRefresh() {
        if (UserSdkManager.forceLogin()) {
            swipeRefreshLayout?.isRefreshing = false
            return
        }
        viewModel.isEditMode.value = false
        setUserInfo()
        viewModel.getAssetsInfo()
    }

    /**
     * Flips edit mode. Leaving edit mode also empties the selection, so the delete count resets to
     * 0.
     */
    private fun onEditModeToggle(it: View) {
        val editMode = viewModel.isEditMode.value ?: false
        viewModel.isEditMode.value = !editMode
        // Set directly as well as by the isEditMode observer, so the layout changes in the same
        // call.
        mDeleteLayout.isVisible = !editMode
        if (editMode) {
            viewModel.deleteList.value = emptyList()
        }
    }

    /**
     * The avatar and nickname act only for logged-out users, and open login.
     */
    private fun onAvatarClick(it: View) {
        if (!UserSdkManager.checkUserLoggedIn()) {
            LoginSdkManager.login()
        }
    }

    private fun onNicknameClick(it: View) {
        if (!UserSdkManager.checkUserLoggedIn()) {
            LoginSdkManager.login()
        }
    }

    /**
     * Resetting the position makes any later detail result search by id instead of trusting a
     * stale row.
     */
    private fun onAllDigitalClick(it: View) {
        mDigitalPos = -1
        digitalListLauncher.launch(AllDigitalListActivity.getIntent(requireContext()))
    }

    /**
     * Deletes nothing itself: with a non-empty selection it only sets deleteClick to true for
     * whatever observes that flag.
     */
    private fun onDeleteButtonClick(it: View) {
        val deleteList = viewModel.deleteList.value
        if (deleteList.isNullOrEmpty()) return
        viewModel.deleteClick.value = true
    }

    /**
     * Gender 1 uses the male default avatar, 2 uses the female one, and any other value uses the
     * generic one. The default serves as both placeholder and error image, so a null avatar URL
     * still shows it.
     */
    private fun setUserInfo() {
        val gender = UserSdkManager.getUserGender()
        val defaultAvatar = when (gender) {
            1 -> R.mipmap.ic_default_male_avatar
            2 -> R.mipmap.ic_default_female_avatar
            else -> R.mipmap.ic_default_avatar
        }
        val avatarUrl = UserSdkManager.getAppUserInfo()?.baseInfo?.avatarUrl
        val loader = ivAvatar.context.imageLoader
        // Coil loads the avatar asynchronously with a crossfade and a circle crop into ivAvatar.
        val request = ImageRequest.Builder(ivAvatar.context)
            .data(avatarUrl)
            .target(ivAvatar)
            .placeholder(defaultAvatar)
            .error(defaultAvatar)
            .crossfade(true)
            .transformations(CircleCropTransformation())
            .build()
        loader.enqueue(request)

        // A logged-in user without a nickname shows 未知用户, while logged-out users see the login
        // prompt.
        val nickname = if (UserSdkManager.checkUserLoggedIn()) {
            UserSdkManager.getAppUserInfo()?.baseInfo?.nickname ?: "未知用户"
        } else {
            "点击登录/注册"
        }
        tvNickname.text = nickname
        // Under forced login every list and count is cleared. Setting digitalList to empty also
        // triggers initDigitalList through the observer.
        if (UserSdkManager.forceLogin()) {
            viewModel.digitalList.value = emptyList()
            mDigitalList.isVisible = false
            mVDigitalCreate.isVisible = true
            viewModel.workListInfo.value = UserWorkList(emptyList(), -1)
            viewModel.workCount.value = 0
            viewModel.draftListInfo.value = UserWorkList(emptyList(), -1)
            viewModel.draftCount.value = 0
        }
        setVipInfo()
    }

    /**
     * There are three display cases. A VIP with vipType 1 gets an upgrade button. Other VIPs
     * either lose the button and card tap when more than 10 days remain, or get a renew button at
     * 10 days or fewer. Non-VIPs get the open button with a gradient.
     */
    private fun setVipInfo() {
        val baseInfo = UserSdkManager.getBaseUserInfo()
        if (baseInfo?.isVip == true) {
            mVipBtn.setTextColor(Color(0xFFFFDFAE).toArgb())
            vipCard.isEnabled = true
            mVipBtn.background = ShapeUtils.getSolidDrawable(
                Color(0xFFFFDFAE).toArgb(), 1f, 15
            )
            if (UserSdkManager.getBaseUserInfo()?.vipType == 1) {
                mVipBtn.text = "升级会员"
                mVipLayout.setBackgroundResource(R.mipmap.my_vip_open_banner)
            } else {
                val days = UserSdkManager.getBaseUserInfo()?.days ?: 0
                // For example, 11 days hides the button and disables the card, while exactly 10
                // days still shows 续费会员.
                if (days > 10) {
                    mVipBtn.isGone = true
                    vipCard.isEnabled = false
                    mVipLayout.setBackgroundResource(R.mipmap.my_vip_banner)
                } else {
                    mVipBtn.isVisible = true
                    mVipBtn.text = "续费会员"
                    mVipLayout.setBackgroundResource(R.mipmap.my_vip_open_banner)
                }
            }
            mVipTitle.text = if (UserSdkManager.getBaseUserInfo()?.vipType == 1) {
                "月费会员"
            } else {
                "年费会员"
            }
            // The 1000L literal makes the product a Long, so a value like 1,700,000,000 becomes
            // 1,700,000,000,000 without Int overflow before formatting.
            val date = "有效期至" + DateUtils.getStringFromStamp(
                UserSdkManager.getVipLimitDate() * 1000L,
                "yyyy年MM月dd日"
            )
            mVipDesc.text = date
        } else {
            mVipBtn.text = "立即开通"
            vipCard.isEnabled = true
            mVipBtn.isVisible = true
            mVipBtn.background =
                ShapeUtils.getSolidDrawable(Color(0xFFFFDFAE).toArgb(), 1f, 15)
            mVipLayout.setBackgroundResource(R.mipmap.my_vip_open_banner)
            mVipBtn.setTextColor(Color(0xFF503000).toArgb())
            mVipBtn.background = ShapeUtils.getGradientDrawable(
                Color(0xFFFFDFAE), Color(0xFFFFC36A), 15
            )
            mVipTitle.text = getString(R.string.vip_pay_text)
            mVipDesc.text = "尊享超多权益，解锁专属特权"
        }
    }

    /**
     * EventBus delivers each EventType post to all three EventType subscribers, so each one
     * filters for its own value. The MAIN thread mode lets them touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(it: EventType) {
        if (it == EventType.USER_LOGIN) {
            setUserInfo()
            viewModel.getAssetsInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addDigital(it: EventType) {
        // Only NEW_DIGITAL and NEW_WORK pass, and both reset the remembered position and reload
        // everything.
        if (it != EventType.NEW_DIGITAL && it != EventType.NEW_WORK) {
            return
        }
        mDigitalPos = -1
        viewModel.getAssetsInfo()
    }

    /**
     * Removes the row whose materialNo equals workNo, and a blank workNo is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteDigital(it: WorkDeleteEvent) {
        if (it.workNo.isBlank()) return
        val adapter = mDigitalAdapter ?: return
        val index = adapter.data.indexOfFirst { item -> item.materialNo == it.workNo }
        // No matching row leaves the list unchanged.
        if (index < 0) return
        adapter.removeAt(index)
        // Size 1 means only the create entry is left, so the empty layout is shown as in the list
        // result handler.
        if (adapter.data.size == 1) {
            mDigitalList.isVisible = false
            mVDigitalCreate.isVisible = true
            mAllDigitalList.isVisible = false
        }
    }

    /**
     * Non-digital results are skipped, and a null message becomes an empty failure detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDigital(it: WorkResultEvent) {
        if (!it.isDigital) {
            return
        }
        updateDigitalStatus(
            it.workNo,
            WorkStatusInfo(it.status, it.message ?: "")
        )
    }

    /**
     * Finds the row by materialNo and mutates its statusInfo in place, then calls setData at the
     * same index so the row rebinds. A null or blank id, no adapter or no match leaves the list
     * unchanged.
     */
    fun updateDigitalStatus(orderNo: String?, info: WorkStatusInfo) {
        if (orderNo.isNullOrBlank()) return
        val adapter = mDigitalAdapter ?: return
        val index = adapter.data.indexOfFirst { item -> item.materialNo == orderNo }
        if (index >= 0) {
            LogUtils.d("刷新数字人列表索引--$index")
            adapter.data.getOrNull(index)?.apply {
                statusInfo.code = info.code
                statusInfo.failureDetail = info.failureDetail
            }?.let {
                adapter.setData(index, it)
            }
        }
    }

    /**
     * The number of tabs comes from the list size, and the same size gives the pager's page count,
     * so titles and pages line up by index.
     */
    private fun initTabs(tabs: List<String>) {
        mCommonNavigator = CommonNavigator(context)
        mCommonNavigator?.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // The numeric arguments go straight to the LinePagerTitleView constructor.
                val titleView = LinePagerTitleView(
                    context,
                    null,
                    0,
                    6,
                    5,
                    15f
                )
                titleView.text = tabs[index]
                titleView.normalColor = Color(0xFF999999).toArgb()
                titleView.selectedColor = Color.White.toArgb()
                titleView.setOnClickListener {
                    viewPager2?.currentItem = index
                }
                // The navigator may build title views again, so an existing slot is replaced
                // rather than appended, keeping one entry per tab.
                if (titleViews.size > index) {
                    titleViews[index] = titleView
                } else {
                    titleViews.add(titleView)
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradientLineIndicator(
                    context,
                    Color(0xFF5DF9E3),
                    Color(0xFF383AFE),
                )
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2f)
                indicator.mode = 1
                indicator.xOffset = (-4f).dpToPx()
                // 线高
                indicator.lineHeight = 5f.dpToPx()
                indicator.lineWidth = 56f.dpToPx()
                indicator.yOffset = 18f.dpToPx()
                indicator.roundRadius = 2.5f.dpToPx()
                return indicator
            }
        })
        magicIndicator?.navigator = mCommonNavigator
        // Scroll and selection callbacks are forwarded to MagicIndicator so the indicator follows
        // the pager.
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator?.onPageScrollStateChanged(state)
            }

            // Fires repeatedly during any swipe, so even a partial drag leaves edit mode and
            // clears the selection.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                viewModel.isEditMode.value = false
                viewModel.deleteList.value = emptyList()
                magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(index: Int) {
                viewModel.isEditMode.value = false
                viewModel.deleteList.value = emptyList()
                magicIndicator?.onPageSelected(index)
            }
        })
        // The adapter is set after the callback is registered, so the first page selection also
        // reaches the indicator.
        viewPager2?.adapter = WorkPagerAdapter(tabs.size, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccess(it: EventType) {
        if (it == EventType.PAY_SUCCESS) {
            setUserInfo()
            viewModel.getAssetsInfo()
        }
    }

    /**
     * Unregistration is paired with the registration in onCreateView and runs once, when the
     * fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
