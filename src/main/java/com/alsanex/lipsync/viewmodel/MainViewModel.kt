/*
 * Holds main-screen state: the tab icon lists and a VIP offer dialog flag. checkMonthVipCoupon
 * asks PaySdkManager for monthly goods and, in its callback, copies the first commodity's name, id
 * and prices into plain fields before raising showVipDialog.
 */
package com.alsanex.lipsync.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.alsanex.lipsync.R
import com.alsanex.lipsync.manager.PaySdkManager

class MainViewModel : ViewModel() {
    val showVipDialog: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Plain fields, not observable state; read them once showVipDialog turns true.
     */
    var vipTitle = ""
    var oldPrice = 0f
    var goodsId = 0
    var newPrice = 0f

    /**
     * Indexed in step with imageNormalList: index 0 is home, 1 is my.
     */
    val imageSelectList = listOf(
        R.mipmap.ic_tab_home_select,
        R.mipmap.ic_tab_my_select
    )
    val imageNormalList = listOf(
        R.mipmap.ic_tab_home_normal,
        R.mipmap.ic_tab_my_normal
    )

    fun checkMonthVipCoupon() {
        PaySdkManager.getMonthGoods({ commodityList ->
            val data = commodityList?.dataCommoditySid?.firstOrNull()
            oldPrice = data?.oldPrice?.toFloat() ?: 0f
            vipTitle = data?.name.orEmpty()
            goodsId = data?.id ?: 0
            newPrice = data?.price?.toFloat() ?: 0f
            // A missing oldPrice becomes 0f, so no dialog is shown; the flag is never reset here.
            if (oldPrice > 0 && vipTitle.isNotBlank() && newPrice > 0) {
                showVipDialog.value = true
            }
        })
    }
}
