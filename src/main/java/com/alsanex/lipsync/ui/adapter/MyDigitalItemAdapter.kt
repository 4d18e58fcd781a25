/*
 * Binds the user's own digital humans, where a created row is shown only as a create tile and
 * every other row shows its cover with a failed, making or finished overlay.
 */
package com.alsanex.lipsync.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.UserDigitalItem
import com.alsanex.lipsync.utils.GlideUtils
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 我的数字人
 */
class MyDigitalItemAdapter(list: List<UserDigitalItem>?) :
    BaseQuickAdapter<UserDigitalItem, BaseViewHolder>(R.layout.item_my_digital_list,(list ?: emptyList()).toMutableList()),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UserDigitalItem) {

        // Returns early, so the create tile skips cover loading and the transition name.
        if (item.isCreated) {
            holder.setGone(R.id.my_digital_item_image,true)
            holder.setGone(R.id.my_digital_item_loading,true)
            holder.setGone(R.id.my_digital_item_error,true)
            holder.setGone(R.id.my_digital_item_create,false)
            return
        }
        holder.setGone(R.id.my_digital_item_image,false)
        holder.setGone(R.id.my_digital_item_create,true)

        val imageView = holder.getView<ImageView>(R.id.my_digital_item_image)
        // Gives each cover a transition name unique to its materialNo, so a shared-element
        // transition can match this view.
        imageView.transitionName = "share_image_${item.materialNo}"
        GlideUtils.loadImage(item.coverUrl,imageView)

        if (item.isFailed) {
            holder.setGone(R.id.my_digital_item_loading,true)
            holder.setGone(R.id.my_digital_item_error,false)
            // The message view is hidden when the detail is blank, while the error container still
            // shows.
            holder.setGone(R.id.my_digital_item_error_message, item.statusInfo.failureDetail.isNullOrBlank())
            holder.setText(R.id.my_digital_item_error_message,item.statusInfo.failureDetail)
        } else if (item.isMaking) {
            holder.setGone(R.id.my_digital_item_loading,false)
            holder.setGone(R.id.my_digital_item_error,true)
        } else if (item.isFinished) {
            holder.setGone(R.id.my_digital_item_loading,true)
            holder.setGone(R.id.my_digital_item_error,true)
        }
    }


}
