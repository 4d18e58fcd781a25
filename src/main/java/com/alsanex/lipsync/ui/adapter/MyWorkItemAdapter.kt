/*
 * Binds the user's works as cover, title and status overlay, with an optional edit mode for
 * multi-select. selectWorkItem toggles workNo values in selectList, convert ticks boxes from that
 * list, and setEditable switches the mode and refreshes only the data rows with a payload.
 * onBindViewHolder catches that payload and only resets the checkboxes.
 */
package com.alsanex.lipsync.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.UserWorkItem
import com.alsanex.lipsync.utils.GlideUtils
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * 所有作品
 */
class MyWorkItemAdapter(list: List<UserWorkItem>?) :
    BaseQuickAdapter<UserWorkItem, BaseViewHolder>(R.layout.item_my_work_list,(list ?: emptyList()).toMutableList()),
    LoadMoreModule {
    private val payload = "editable_state_changed"
    /**
     * Read by both convert and the payload path, so it must be set before notifying.
     */
    private var editable = false
    private var selectList = mutableListOf<String>()

    /**
     * 选择选中的数据
     */
    fun selectWorkItem(workNo: String): Boolean {
        // Returns true when the work is now selected, false when it was deselected.
        return if (selectList.contains(workNo)) {
            selectList.remove(workNo)
            false
        } else {
            selectList.add(workNo)
            true
        }
    }

    /**
     * 设置是否可选择
     */
    fun setEditable(editable: Boolean) {
        // Calling it twice with the same value does nothing and sends no notification.
        if (this.editable == editable) return

        this.editable = editable
        if (!editable) {
            selectList.clear()
        }
        // The range starts after the headers and covers only the data rows, for example 0 headers
        // and 12 works refresh positions 0 to 11.
        notifyItemRangeChanged(headerLayoutCount, data.size, payload)
    }

    override fun convert(holder: BaseViewHolder, item: UserWorkItem) {
        val imageView = holder.getView<ImageView>(R.id.work_item_image)
        GlideUtils.loadImage(item.coverUrl,imageView)

        holder.setText(R.id.work_item_title,item.title)
        val checkBox = holder.getView<CheckBox>(R.id.work_item_checkbox)
        // Overridden by the visibility set below, so outside edit mode the box ends up INVISIBLE,
        // as setVisible(false) makes it in the payload path.
        holder.setGone(R.id.work_item_checkbox,!editable)
        if (editable) {
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = selectList.contains(item.workNo)
        } else {
            checkBox.visibility = View.INVISIBLE
        }

        if (item.isFailed) {
            holder.setGone(R.id.work_item_error_container,false)
            holder.setGone(R.id.work_item_loading_container,true)
            // The error text is hidden when the detail is null or blank, while the error container
            // stays visible.
            holder.setGone(R.id.work_item_error_text, item.statusInfo.failureDetail.isNullOrBlank())
            holder.setText(R.id.work_item_error_text,item.statusInfo.failureDetail)
        } else if (item.isMaking) {
            holder.setGone(R.id.work_item_error_container,true)
            holder.setGone(R.id.work_item_loading_container,false)
        } else if (item.isFinished) {
            holder.setGone(R.id.work_item_error_container,true)
            holder.setGone(R.id.work_item_loading_container,true)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // The payload path only touches the checkbox and leaves the cover and status as they were.
        val isUpdate = payloads.isNotEmpty() && payloads.contains(payload)
        if (!isUpdate) super.onBindViewHolder(holder, position, payloads)
        else {
            //状态变化
            val checkBox = holder.getView<CheckBox>(R.id.work_item_checkbox)
            holder.setVisible(R.id.work_item_checkbox,editable)
            // The box always restarts unchecked, whether edit mode was just turned on or off.
            checkBox.isChecked = false
        }
    }

}
