/*
 * Binds voice choices as tiles whose height is derived from the screen width when the adapter is
 * attached. The row whose materialNo equals selectedNo swaps the plain background for a
 * translucent gradient with a stroke and a selected icon, and its name is dimmed.
 * setSelectedMaterialNo only stores the number, so rows change only when they are bound again.
 */
package com.alsanex.lipsync.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.MaterialItemInfo
import com.alsanex.lipsync.ui.activity.BaseActivity
import com.alsanex.lipsync.ui.ext.dpToPx
import com.alsanex.lipsync.utils.ShapeUtils
import com.chad.library.adapter.base.module.LoadMoreModule

class VoiceItemAdapter(list: List<MaterialItemInfo>?) :
    BaseQuickAdapter<MaterialItemInfo, BaseViewHolder>(R.layout.item_voice_list,(list ?: emptyList()).toMutableList()),
    LoadMoreModule {

    //item 高度
    private var itemHeight = 75.dpToPx()

    /**
     * An empty value means no row matches unless an item's materialNo is also empty.
     */
    private var selectedNo = ""

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast assumes the adapter's context is a BaseActivity, and it throws otherwise.
        val activity = context as BaseActivity
        // The decor view reports a width of 0 before layout, so the display width is used instead.
        val width = activity.window.decorView.width.takeIf { it > 0 }
            ?: activity.resources.displayMetrics.widthPixels
        // Quarter of the width left after 30.dpToPx(): if that is 90 on a 1080-pixel window, the
        // height is (1080 - 90) / 4 = 247 in integer division.
        itemHeight = (width - 30.dpToPx()) / 4
    }

    fun setSelectedMaterialNo(materialNo :String) {
        selectedNo = materialNo
    }


    override fun convert(holder: BaseViewHolder, item: MaterialItemInfo) {
        // The height is set on every bind, since a recycled view may have been measured before
        // itemHeight was changed.
        holder.getView<View>(R.id.voice_item_layout).updateLayoutParams<ViewGroup.LayoutParams> {
            height = itemHeight
        }
        val normalDrawable = ShapeUtils.getSolidDrawable(Color(0xFF3D3E40),10F)
        holder.getView<View>(R.id.voice_item_normal_background).background = normalDrawable

        val selected = item.materialNo == selectedNo
        val textView = holder.getView<TextView>(R.id.voice_item_name)
        textView.text = item.name
        // Selected tiles show the gradient background and icon and hide the plain one, and the
        // name is dimmed to alpha 0.2.
        if (selected) {
            val colors = intArrayOf(
                Color(0xFF5DF9E3).copy(alpha = 0.5F).toArgb(),
                Color(0xFF383AFE).copy(alpha = 0.5F).toArgb()
            )
            val selectedDrawable = ShapeUtils.getStrokeDrawable(Color(0xFF5DF9E3), 10F,colors, GradientDrawable.Orientation.TOP_BOTTOM)
            textView.alpha = 0.2F
            holder.setGone(R.id.voice_item_selected_background,false)
            holder.setGone(R.id.voice_item_selected_icon,false)
            holder.getView<View>(R.id.voice_item_selected_background).background = selectedDrawable
            holder.setGone(R.id.voice_item_normal_background,true)
        } else {
            // Every view that the selected branch changes is reset here, so a recycled tile does
            // not keep the selected look.
            textView.alpha = 1F
            holder.setGone(R.id.voice_item_selected_background,true)
            holder.setGone(R.id.voice_item_selected_icon,true)
            holder.setGone(R.id.voice_item_normal_background,false)
        }
    }

}
