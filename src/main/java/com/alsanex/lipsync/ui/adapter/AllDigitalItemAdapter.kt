/*
 * Binds each MaterialItemInfo either as a fixed "定制数字人" create tile or as a cover with a making,
 * failed or finished overlay; the row whose materialNo equals selectedNo also gets a second cover,
 * a preview container and a stroke frame. In edit mode a checkbox appears, and selectDigitalItem
 * toggles numbers in selectList, which convert reads to tick boxes. setEditable sends a payload so
 * that onBindViewHolder only changes checkbox visibility and does not rebind the row.
 */
package com.alsanex.lipsync.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.compose.ui.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alsanex.lipsync.R
import com.alsanex.lipsync.entity.MaterialItemInfo
import com.alsanex.lipsync.utils.GlideUtils
import com.alsanex.lipsync.utils.ShapeUtils
import com.chad.library.adapter.base.module.LoadMoreModule

class AllDigitalItemAdapter(list: List<MaterialItemInfo>?) :
    BaseQuickAdapter<MaterialItemInfo, BaseViewHolder>(R.layout.item_all_digital_list,(list ?: emptyList()).toMutableList()),
    LoadMoreModule {
    /**
     * Marker passed with notifyItemRangeChanged; onBindViewHolder looks for it to pick the light
     * checkbox-only update.
     */
    private val payload = "editable_state_changed"

    private var editable = false
    /**
     * Material numbers the user has ticked; it is emptied whenever edit mode is turned off.
     */
    private var selectList = mutableListOf<String>()
    private var selectedNo = ""


    /**
     * 选择选中的数据
     */
    fun selectDigitalItem(materialNo: String): Boolean {
        // Toggle: a number that is already present is removed and false is returned, otherwise it
        // is added and true is returned, so repeated taps alternate.
        return if (selectList.contains(materialNo)) {
            selectList.remove(materialNo)
            false
        } else {
            selectList.add(materialNo)
            true
        }
    }

    /**
     * 设置是否可选择
     */
    fun setEditable(editable: Boolean) {
        // The early return skips the range refresh when the mode does not change.
        if (this.editable == editable) return

        this.editable = editable
        if (!editable) selectList.clear()
        // Only the data rows carry a checkbox, so the empty view and load-more footer get no payload.
        notifyItemRangeChanged(headerLayoutCount, data.size, payload)
    }

    /**
     * Only stores the number; rows already bound keep their look until they are bound again.
     */
    fun setSelectedMaterialNo(materialNo: String) {
        selectedNo = materialNo
    }

    override fun convert(holder: BaseViewHolder, item: MaterialItemInfo) {
        //判断如果是定制数字人就显示另外一套数据
        if (item.isCreated()) {
            // The create tile hides the status overlays, checkbox and preview, and returns before
            // any cover or selection code runs.
            holder.setGone(R.id.all_digital_item_loading,true)
            holder.setGone(R.id.all_digital_item_error,true)
            holder.setGone(R.id.all_digital_item_create,false)
            holder.setGone(R.id.all_digital_item_title,false)
            holder.setGone(R.id.all_digital_item_checkbox,true)
            holder.setGone(R.id.all_digital_item_preview_container,true)
            holder.setText(R.id.all_digital_item_title,"定制数字人")
            return
        }
        holder.setGone(R.id.all_digital_item_create,true)
        val imageView = holder.getView<ImageView>(R.id.all_digital_item_image)
        val imageviewCopy = holder.getView<ImageView>(R.id.all_digital_item_image_copy)

        GlideUtils.loadImage(item.coverUrl,imageView)

        // Only the selected row loads the cover into the copy; other rows clear it so a recycled
        // view does not show an old image.
        if (item.materialNo == selectedNo) {
            imageviewCopy.visibility = View.VISIBLE
            GlideUtils.loadImage(item.coverUrl,imageviewCopy)
        } else {
            imageviewCopy.visibility = View.GONE
            GlideUtils.clearImage(imageviewCopy)
            imageviewCopy.setImageDrawable(null)
        }

        if (item.isFailed()) {
            holder.setGone(R.id.all_digital_item_loading,true)
            holder.setGone(R.id.all_digital_item_error,false)
            // The error text is hidden when the detail is null or blank, but it is still assigned
            // either way.
            holder.setGone(R.id.all_digital_item_error_message, item.statusInfo.failureDetail.isNullOrBlank())
            holder.setText(R.id.all_digital_item_error_message,item.statusInfo.failureDetail)
        } else if (item.isMaking()) {
            holder.setGone(R.id.all_digital_item_loading,false)
            holder.setGone(R.id.all_digital_item_error,true)
        } else if (item.isFinished()) {
            holder.setGone(R.id.all_digital_item_loading,true)
            holder.setGone(R.id.all_digital_item_error,true)
        }

        val selectDrawable = ShapeUtils.getStrokeDrawable(Color(0xFF5DF9E3),10F)
        holder.getView<View>(R.id.all_digital_item_selected).background = selectDrawable
        holder.setText(R.id.all_digital_item_title,item.name)
        // The preview container and the frame show only on the row matching selectedNo; with an
        // empty selectedNo, no row whose number differs from it shows them.
        holder.setGone(R.id.all_digital_item_preview_container,item.materialNo != selectedNo)
        holder.setGone(R.id.all_digital_item_selected,item.materialNo != selectedNo)

        val checkBox = holder.getView<CheckBox>(R.id.all_digital_item_checkbox)
        // The visibility set below overrides this, so a checkbox outside edit mode ends up
        // INVISIBLE and keeps its space.
        holder.setGone(R.id.all_digital_item_checkbox,!editable)
        // Titles on material rows show only once some material number has been selected.
        holder.setGone(R.id.all_digital_item_title,TextUtils.isEmpty(selectedNo))
        if (editable) {
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = selectList.contains(item.materialNo)
        } else {
            checkBox.visibility = View.INVISIBLE
        }
    }


    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any payload list that lacks the marker, including an empty one, goes to the base
        // adapter's normal bind.
        val isUpdate = payloads.isNotEmpty() && payloads.contains(payload)
        if (!isUpdate) super.onBindViewHolder(holder, position, payloads)
        else {
            // The create tile keeps its checkbox hidden, as convert leaves it.
            if (data[position - headerLayoutCount].isCreated()) return
            val checkBox = holder.getView<CheckBox>(R.id.all_digital_item_checkbox)
            holder.setVisible(R.id.all_digital_item_checkbox,editable)
            // Whatever the direction of the change, the box is reset to unchecked here rather than
            // read from selectList.
            checkBox.isChecked = false
        }
    }

}
