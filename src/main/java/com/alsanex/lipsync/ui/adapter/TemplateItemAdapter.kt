/*
 * Binds the template list: each row shows a cover carrying a transition name, a title, and a
 * gradient "做同款" button that is hidden for tourist users.
 */
package com.alsanex.lipsync.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.HomeTemplateInfo
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.utils.GlideUtils
import com.alsanex.lipsync.utils.ShapeUtils
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 同款列表
 */
class TemplateItemAdapter(list: List<HomeTemplateInfo>?) :
    BaseQuickAdapter<HomeTemplateInfo, BaseViewHolder>(R.layout.item_template_list,(list ?: emptyList()).toMutableList()),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: HomeTemplateInfo) {

        val imageView = holder.getView<ImageView>(R.id.template_item_image)
        // The transition name is keyed by workNo so a shared-element transition can find this
        // cover.
        imageView.transitionName = "share_image_${item.workNo}"
        GlideUtils.loadImage(item.coverUrl,imageView)

        holder.setText(R.id.template_item_title,item.title)

        // A new gradient drawable is built on every bind and set as the button background.
        val buttonDrawable = ShapeUtils.getGradientDrawable(Color(0xFF5DF9E3),Color(0xFF383AFE),20)
        holder.getView<TextView>(R.id.template_item_button).background = buttonDrawable
        holder.setText(R.id.template_item_button,"做同款")

        // UserSdkManager.isTourist() is read at bind time, so a change of login state shows only
        // on rows bound afterwards.
        holder.setGone(R.id.template_item_button,UserSdkManager.isTourist())

    }

}
