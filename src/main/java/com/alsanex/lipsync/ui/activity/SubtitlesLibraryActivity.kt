/*
 * Shows a set of subtitle material tabs as a scrollable title strip over a ViewPager2, one page
 * per tab. startDetail packs the tab list into the intent. onCreate calls initView to bind the
 * views and then reads the list back. A missing list leaves the screen with no tabs. initTabs
 * links the two widgets in both directions: tapping a title changes the pager page, and pager
 * scroll events are forwarded to the indicator so the highlight follows swipes.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.IntentCompat
import androidx.viewpager2.widget.ViewPager2
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.MaterialTabInfo
import com.alsanex.lipsync.ui.adapter.SubtitlesPagerAdapter
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.ui.view.GradientPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class SubtitlesLibraryActivity : BaseActivity() {

    private var magicIndicator: MagicIndicator? = null
    var viewPager2: ViewPager2? = null
    private var mCommonNavigator: CommonNavigator? = null


    companion object {

        fun startDetail(
            context: Context?, tabList: ArrayList<MaterialTabInfo>?
        ) {
            // A null context makes this a no-op. A null tabList is still started, and the screen
            // then shows no tabs.
            context?.let { context ->
                val intent = Intent(context, SubtitlesLibraryActivity::class.java)
                intent.putParcelableArrayListExtra("tabList", tabList)
                context.startActivity(intent)
            }
        }

        /** The back button's click, also for Java callers. */
        @JvmStatic
        fun onBackClicked(activity: SubtitlesLibraryActivity, view: View) = activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subtitles_library)
        // initView must run first, because initTabs reads magicIndicator and viewPager2. Any that
        // are still null make their calls quietly do nothing.
        initView()
        val tabList = intent?.let {
            IntentCompat.getParcelableArrayListExtra(it, "tabList", MaterialTabInfo::class.java)
        }
        tabList?.let {
            initTabs(it)
        }
    }


    private fun initTabs(list: List<MaterialTabInfo>) {
        mCommonNavigator = CommonNavigator(this)
        // With adjust mode off, titles keep their own widths instead of splitting the strip
        // evenly.
        mCommonNavigator?.setAdjustMode(false)

        mCommonNavigator?.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int = list.size

            // Returning null draws no indicator under the titles, so only the title views show
            // which tab is selected.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = GradientPagerTitleView(context)
                titleView.setText(list[index].name)

                titleView.setOnClickListener {
                    // A tap before the pager is bound is ignored. Otherwise it jumps straight to
                    // the tapped page.
                    val v = viewPager2 ?: return@setOnClickListener
                    v.currentItem = index
                }

                return titleView
            }
        })

        // Posting delays the navigator hookup until the indicator is attached and laid out. The
        // navigator's title container exists only after setNavigator, so the margins are applied
        // afterwards.
        magicIndicator?.post {
            magicIndicator?.setNavigator(mCommonNavigator)
            val titleContainer: LinearLayout? = mCommonNavigator?.titleContainer
            titleContainer?.let { tc ->
                for (i in 0 until tc.childCount) {
                    val v = tc.getChildAt(i)
                    val lp = v.layoutParams as? LinearLayout.LayoutParams
                    // Each title gets 5dp on both sides, so two neighbouring titles end up 10dp
                    // apart.
                    lp?.setMargins(5.dpToPx(), 0, 5.dpToPx(), 0)
                    v.layoutParams = lp
                }
                tc.requestLayout()
            }
        }


        // Without this callback the indicator would not learn of swipes, and its highlight would
        // stay on the tapped title.
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator?.onPageSelected(position)
            }
        })

        // The adapter receives the same list as the navigator, so page i and title i refer to the
        // same tab.
        val adapter = SubtitlesPagerAdapter(list,  this)
        viewPager2?.adapter = adapter
    }


    private fun initView() {
        val topView = findViewById<View>(R.id.subtitles_library_top)
        // This cast throws unless the top view's parent is a LinearLayout.
        val lp = topView.layoutParams as LinearLayout.LayoutParams
        // Pushes the top bar down by the value from getStatueBarHeight.
        lp.topMargin = getStatueBarHeight()

        magicIndicator = findViewById(R.id.subtitles_library_indicator)
        viewPager2 = findViewById(R.id.subtitles_library_viewPager)

        val backImageView = findViewById<View>(R.id.subtitles_library_back)
        backImageView.setOnClickListener { onBackClicked(this, it) }
    }
}
