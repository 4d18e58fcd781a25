/*
 * Runs a two-tab bottom navigation (home and my) that swaps fragments in one container, with a
 * Compose overlay above it for a membership offer dialog. Both the launch intent and later intents
 * go through handleIntent, which reads a tab code and a tourist flag, hides the bottom bar for
 * tourists, and then calls setSelectedTab. setSelectedTab animates the tab icons and labels
 * through updateSelectedTab, then hides, shows or lazily adds fragments in one transaction.
 * lastTabIndex is shared state that back handling, tab clicks and the styling code all read. The
 * first time the main thread goes idle, non-tourists refresh their login, which can start the
 * coupon check that drives the dialog.
 */
package com.alsanex.lipsync.ui.activity

import android.annotation.SuppressLint
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.TabIndex
import com.alsanex.lipsync.manager.LoginSdkManager
import com.alsanex.lipsync.manager.OssFileManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.manager.WorkMakingManager
import com.alsanex.lipsync.ui.compose.VipNewerView
import com.alsanex.lipsync.ui.fragment.HomeTabFragment
import com.alsanex.lipsync.ui.fragment.MonthVipFragment
import com.alsanex.lipsync.ui.fragment.MyTabFragment
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.ToastUtils
import com.alsanex.lipsync.viewmodel.MainViewModel

class MainActivity : BaseActivity(){

    /**
     * Assigned in onCreate before handleIntent runs. While it is null, setSelectedTab gets a null
     * transaction, so no fragment is hidden or shown.
     */
    private var mFragmentManager: FragmentManager? = null

    private var mBottomTabLin: LinearLayout? = null

    private var mTabHomeImage: ImageView? = null
    private var mTabHomeText: TextView? = null
    private var mTabMyImage: ImageView? = null
    private var mTabMyText: TextView? = null

    private  var dialogCompose: ComposeView? = null

    val viewModel: MainViewModel by viewModels()




    /**
     * Each tab fragment is created on its first selection and then only hidden or shown, so it
     * keeps its state across tab switches.
     */
    private var homeFragment: HomeTabFragment? = null
    private var myFragment: MyTabFragment? = null

    /**
     * Read by the idle handler in onCreate, which runs after handleIntent has already set this
     * flag from the launch intent.
     */
    private var isTourist = false


    /**
     * 上次选中的tab
     */
    var lastTabIndex: TabIndex = TabIndex.DEFAULT


    /**
     * 返回键flag
     */
    var doubleBackToExitPressedOnce = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Window in milliseconds: a second back press within 2500 ms of the first closes the activity.
     */
    private val delayMillis: Long = 2500

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // On the home tab, the first press arms the flag and shows a toast, and a second press
        // inside delayMillis finishes. On any other tab, including DEFAULT, back switches to home
        // instead of leaving.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //首页回退，按两次退出
                if(lastTabIndex == TabIndex.HOME){
                    if (doubleBackToExitPressedOnce) {
                        finish()
                        return
                    }
                    doubleBackToExitPressedOnce = true
                    ToastUtils.showToastShort("再按一次返回键退出")
                    handler.postDelayed({ doubleBackToExitPressedOnce = false }, delayMillis)
                    return
                }

                setSelectedTab(TabIndex.HOME)

            }
        })

        // Returning false removes this idle handler after its first run, so the login refresh
        // happens once per activity creation.
        Looper.myQueue().addIdleHandler {
            if(!isTourist){
                LoginSdkManager.refreshLogin({ code ->
                    //登录后、检查是否需要显示优惠会员的购买弹窗了
                    if(UserSdkManager.checkNeedShowDialog()){
                        viewModel.checkMonthVipCoupon()
                    }
                })
            }
            false
        }

        mFragmentManager = supportFragmentManager

        mBottomTabLin = findViewById(R.id.bottomTabLayout)

        mTabHomeImage = findViewById(R.id.homeTabImage)
        mTabHomeText = findViewById(R.id.homeTabText)

        mTabMyImage = findViewById(R.id.myTabImage)
        mTabMyText = findViewById(R.id.myTabText)

        dialogCompose = findViewById(R.id.dialog_composeView)

        // Must come after the findViewById calls, because it sets the bottom bar's visibility and
        // styles the tab views.
        handleIntent()


        findViewById<View>(R.id.homeTabLayout).setOnClickListener {
            clickTabEvent(TabIndex.HOME)
        }


        findViewById<View>(R.id.myTabLayout).setOnClickListener {
            clickTabEvent(TabIndex.MY)
        }



        //设置会员弹窗
        setComposeDialog()
    }


    override fun onDestroy() {
        super.onDestroy()

        //退出应用、释放资源
        OssFileManager.release()
        WorkMakingManager.release()
    }


    private fun clickTabEvent(index: TabIndex){
        // Reselecting the current tab is ignored, so it runs no redundant transaction or
        // animation.
        if(lastTabIndex == index) {
            return
        }

        setSelectedTab(index)
    }


    /**
     * Handles intents delivered to the existing instance. It uses the same path as launch, so both
     * the tab and the tourist flag can change.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.d("再次启动MainActivity")

        handleIntent(intent)

    }

    private fun handleIntent(intent: Intent = getIntent()) {
        // 获取参数
        val tabIndex = intent.getIntExtra("tabIndex", 0)
        LogUtils.d("handleIntent tabIndex: " + tabIndex)

        // The flag is re-read on every intent, so a later intent without the extra turns the
        // bottom bar back on.
        isTourist = intent.getBooleanExtra("tourist", false)
       if(isTourist){
           //游客模式，则去掉底部导航栏
           mBottomTabLin?.visibility = View.GONE
       } else {
           mBottomTabLin?.visibility = View.VISIBLE
       }

        setSelectedTab(TabIndex.fromCode(tabIndex))
    }




    //通过传入参数来指定需要显示底部哪个tab，直接显示对应的fragment
    fun setSelectedTab(index: TabIndex) {
        // Tab styling runs before the fragment switch. Exceptions are only printed, so the caller
        // never sees a failed switch.
        try {
            val transaction = mFragmentManager?.beginTransaction()
            updateSelectedTab(index)
            hideFragments(transaction)
            showSelectedTabFragment(transaction, index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 隐藏所有已创建的 Fragment
    private fun hideFragments(transaction: FragmentTransaction?) {
        transaction?.apply {
            // listOfNotNull skips tabs whose fragment has not been created yet.
            listOfNotNull(homeFragment, myFragment)
                .forEach { fragment -> hide(fragment) }
        }
    }

    private fun setComposeDialog(){
        dialogCompose?.setContent {
            // The dialog is composed only while showVipDialog holds true. Its callback opens
            // MonthVipFragment with the goods id, the title and the new price as a string.
            if(viewModel.showVipDialog.value){
                VipNewerView(viewModel.oldPrice, viewModel.newPrice) {

                    //弹窗购买
                    MonthVipFragment.newInstance(this, viewModel.goodsId, viewModel.vipTitle, viewModel.newPrice.toString())
                }
            }

        }

    }
    // 显示选中的 Fragment
    private fun showSelectedTabFragment(transaction: FragmentTransaction?, index: TabIndex) {
        // A null transaction means there is no fragment manager, so nothing is committed.
        transaction ?: return
        when (index) {
            // DEFAULT also shows home. Any other index shows nothing, but the commit still applies
            // the hides, which leaves the container empty.
            TabIndex.HOME, TabIndex.DEFAULT-> {
                // show returns the non-null transaction, so run executes only when the fragment
                // does not exist yet; in that case it is created and added.
                homeFragment?.let(transaction::show) ?: run {
                    homeFragment = HomeTabFragment().also { fragment -> transaction.add(R.id.fragmentContainer, fragment) }
                }
            }
            TabIndex.MY -> {
                myFragment?.let(transaction::show) ?: run {
                    myFragment = MyTabFragment().also { fragment -> transaction.add(R.id.fragmentContainer, fragment) }
                }
            }
            else -> {}
        }
        // Lets the switch go through even after state has been saved, for example from
        // onNewIntent, at the risk of losing the change on restore.
        transaction.commitAllowingStateLoss() // 提交事务
    }





    // 更新选中的底部导航标签
    private fun updateSelectedTab(index: TabIndex) {
        // Returns early for the same tab, so lastTabIndex stays unchanged and no animation runs.
        if (lastTabIndex == index) return

        val selectColor = Color.White
        val normalColor = Color(0xFF666666)


        // List positions follow TabIndex.code: home comes first and my second, matching the order
        // of the view model's image lists.
        val imageViews = listOf(mTabHomeImage, mTabMyImage)
        val textViews = listOf(mTabHomeText, mTabMyText)

        // 恢复上次选中的标签
        if (lastTabIndex != TabIndex.DEFAULT) {
            val lastIndex = lastTabIndex.code
            imageViews[lastIndex]?.let { imageView ->
                animateImageChange(imageView, viewModel.imageNormalList[lastIndex])
            }
            textViews[lastIndex]?.let { text ->
                animateTextColor(text, selectColor.toArgb(), normalColor.toArgb())
                animateTextSize(text, 12f, 11f)
            }
        }

        // 设置新的选中状态
        val currentIndex = index.code
        imageViews[currentIndex]?.let { imageView ->
            animateImageChange(imageView, viewModel.imageSelectList[currentIndex])
        }
        textViews[currentIndex]?.let { text ->
            animateTextColor(text, normalColor.toArgb(), selectColor.toArgb())
            animateTextSize(text, 11f, 12f)
        }

        // 更新最后选中的标签索引
        lastTabIndex = index
    }


    private fun animateImageChange(view: ImageView, imageResId: Int) {
        // Two 150 ms phases: the icon shrinks to 0.8 and fades out, the drawable is swapped at the
        // end of that phase, then the icon grows and fades back in. The 300 ms total matches the
        // text animations.
        view.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(150).withEndAction {
            view.setImageResource(imageResId)
            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150).start()
        }.start()
    }

    private fun animateTextColor(view: TextView, fromColor: Int, toColor: Int) {
        // ArgbEvaluator blends each colour channel separately, for example from 0xFF666666 toward
        // white.
        ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            duration = 300
            addUpdateListener { animator -> view.setTextColor(animator.animatedValue as Int) }
            start()
        }
    }

    private fun animateTextSize(view: TextView, fromSize: Float, toSize: Float) {
        ValueAnimator.ofFloat(fromSize, toSize).apply {
            duration = 300
            // Sizes are applied in sp, so a label grows from 11 to 12 sp when selected and shrinks
            // back when deselected.
            addUpdateListener { animator -> view.setTextSize(TypedValue.COMPLEX_UNIT_SP, animator.animatedValue as Float) }
            start()
        }
    }



}
