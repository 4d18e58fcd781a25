/*
 * Shows a dialog for choosing voice material, reusing the fragment_select_digital layout with its
 * title changed to "选择配音". newInstance stores the tab list, an optional category id and a material
 * number in the arguments. onCreateView copies the list unchanged, calCurPosition chooses the
 * start page, and initTabs connects a MagicIndicator tab strip to a ViewPager2 filled by
 * MaterialPagerAdapter with the VOICE type and materialNo. Tab clicks move the pager, pager events
 * drive the indicator, and the done button dismisses the dialog.
 */
package com.alsanex.lipsync.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.MaterialType
import com.alsanex.lipsync.entity.MaterialTabInfo
import com.alsanex.lipsync.ui.adapter.MaterialPagerAdapter
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.GradientLineIndicator
import com.alsanex.lipsync.ui.view.LinePagerTitleView


import kotlin.math.min

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 *
 * 选择配音弹窗
 * */
class SelectVoiceFragment(maxHeight: Int = 0) : BaseDialogFragment(0.6f, maxHeight) {

    /**
     * Copy of the passed list in the same order, so tab index i is pager item i; null when no list
     * arrived.
     */
    private var tabList: ArrayList<MaterialTabInfo>? = null

    private var magicIndicator: MagicIndicator? = null
    private var viewPager2: ViewPager2? = null
    /**
     * Created only in initTabs, which runs only when a tab list was passed.
     */
    private lateinit var mCommonNavigator: CommonNavigator
    /**
     * Start page; stays -1 unless calCurPosition runs, and it runs only when a tab list is
     * present.
     */
    private var nCurPosition: Int = -1

    /**
     * 0, which is also the newInstance default, means no category was requested.
     */
    private val curCateId by lazy {
        arguments?.getInt("categoryId", 0) ?: 0
    }
    /**
     * Material number handed to MaterialPagerAdapter; empty when absent.
     */
    private val materialNo by lazy {
        arguments?.getString("materialNo") ?: ""
    }


    /**
     * Picks the start tab: the tab whose id equals curCateId, or the first category when no category
     * is given. Unlike the digital-human dialog, no "我的" tab is prepended here.
     */
    private fun calCurPosition() {
        // A given id that matches no tab leaves -1. The min fallback applies only if tabList is
        // null, and onCreateView fills it first. For example, tabs with ids 7, 9 and 12 give 1 for
        // curCateId 9, -1 for curCateId 5 and 0 for curCateId 0.
        val curId = curCateId
        (curId.takeIf { it != 0 })?.apply {
            val extID = curId
            val pos = tabList?.let { datas ->
                var position = -1
                for (index in datas.indices) {
                    val item = datas[index]
                    if (extID == item.id) {
                        position = index
                        break
                    }
                }
                position
            } ?: min(1, (tabList?.size ?: 1) - 1)
            nCurPosition = pos
            // Non-local return from the lambda, so the default branch below does not overwrite
            // pos.
            return
        }
        run {
            nCurPosition = 0
        }
    }

    /**
     * Builds the tab strip over list, attaches it to the indicator and fills the pager; title
     * index and page index must refer to the same entry.
     */
    private fun initTabs(list: ArrayList<MaterialTabInfo>) {
        mCommonNavigator = CommonNavigator(context)
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val color = Color(0xFF999999)
                val selectColor = Color(0xFFFFFFFF)
                return LinePagerTitleView(context, null, 0, 15, 5).apply {
                    text = list[index].name
                    normalColor = color.toArgb()
                    selectedColor = selectColor.toArgb()
                    setOnClickListener {
                        // Moves only the pager; the indicator follows through the page-change
                        // callback below.
                        onTitleClick(this@SelectVoiceFragment, index)
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val gradientColor1 = Color(0xFF5DF9E3)
                val gradientColor2 = Color(0xFF383AFE)
                return GradientLineIndicator(context, gradientColor1.toArgb(), gradientColor2.toArgb()).apply {
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    lineHeight = dpToPx(3f).toFloat()
                    lineWidth = dpToPx(32f).toFloat()
                    yOffset = dpToPx(2f).toFloat()
                    roundRadius = dpToPx(2.5f).toFloat()
                    mode = 2
                }
            }

        }
        magicIndicator?.navigator = mCommonNavigator
        // Forwards pager events so that swiping moves the tab highlight; registered before the
        // adapter and start page are set.
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                magicIndicator?.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator?.onPageScrollStateChanged(state)
            }
        })
        // Hands materialNo from the arguments to the adapter, where SelectDigitalFragment passes
        // an empty string.
        val adapter = MaterialPagerAdapter(list, MaterialType.VOICE.type, materialNo, this)
        viewPager2?.adapter = adapter
        // Called after the adapter is set, so the index refers to this list's pages.
        viewPager2?.setCurrentItem(nCurPosition)
    }


    companion object {
        private const val TAG = "SelectVoiceFragment"
        /**
         * Shows the dialog at once and returns nothing. The height cap is 60% of the decor view
         * height, e.g. 1800 px gives 1080. After the framework recreates the fragment through the
         * no-argument constructor, maxHeight is 0 and only the arguments remain.
         */
        fun newInstance(activity: FragmentActivity, tabList: ArrayList<MaterialTabInfo>, categoryId: Int = 0, materialNo: String = "") {
            val fragment = SelectVoiceFragment((activity.window.decorView.height * 0.6f).toInt())
            val param = Bundle().apply {
                putParcelableArrayList("tabList", tabList)
                putInt("categoryId", categoryId)
                putString("materialNo", materialNo)
            }
            fragment.arguments = param
            fragment.show(activity.supportFragmentManager, TAG)
        }

        private fun onDoneClick(fragment: SelectVoiceFragment, view: View) {
            fragment.dismiss()
        }
        private fun onTitleClick(fragment: SelectVoiceFragment, i: Int) {
            // Does nothing until initViews has bound the pager.
            fragment.viewPager2 ?: return
            fragment.viewPager2?.setCurrentItem(i)
        }
    }


    private fun initViews(viewRoot: View) {
        // The layout is shared with SelectDigitalFragment, so the title is replaced here; its view
        // ids keep the select_digital prefix.
        viewRoot.findViewById<TextView>(R.id.select_digital_title).text = "选择配音"
        magicIndicator = viewRoot.findViewById(R.id.select_digital_indicator)
        viewPager2 = viewRoot.findViewById(R.id.select_digital_viewPager)
        viewRoot.findViewById<View>(R.id.select_digital_done_layout).setOnClickListener {
            onDoneClick(this@SelectVoiceFragment, it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_select_digital, container, false).apply {
                initViews(this)
                val list = arguments?.let {
                    BundleCompat.getParcelableArrayList(it, "tabList", MaterialTabInfo::class.java)
                }
                // Without a list there are no tabs and no pager adapter, and nCurPosition stays
                // -1.
                if (list != null) {
                    tabList = ArrayList()
                    tabList?.addAll(list)
                    // Must follow the copy, because it searches tabList, and precede initTabs,
                    // which reads nCurPosition.
                    calCurPosition()
                    initTabs(tabList ?: arrayListOf())
                }
            }

        return view
    }
}
