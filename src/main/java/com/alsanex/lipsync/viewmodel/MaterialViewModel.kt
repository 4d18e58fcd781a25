/*
 * Wraps three remote calls (a paged material list, a digital-human detail lookup and a batch
 * delete) in viewModelScope coroutines and reports each outcome through caller-supplied callbacks
 * run on the Main dispatcher. The list and detail calls first check connectivity and return an
 * error at once when offline. Between calls the view model keeps three pieces of state: the next
 * page to fetch, the time of the last detail response (used to throttle detail queries), and a
 * Compose flag that records that a list request has finished.
 */
package com.alsanex.lipsync.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.efs.sdk.base.core.util.NetworkUtil
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.entity.MaterialDetailInfo
import com.alsanex.lipsync.entity.MaterialItemInfo
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.manager.WorkMakingManager
import com.alsanex.lipsync.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaterialViewModel : ViewModel() {

    /**
     * Set to true in the finally block once any list request ends, whether it succeeded or failed,
     * and never set back to false here.
     */
    var isRequested: MutableState<Boolean> = mutableStateOf(false)

    /**
     * A 1-based page number sent with the next list request; it only grows, except when a call
     * passes reset.
     */
    private var pageIndex = 1

    /**
     * Starts at 0, so the first detail query is never throttled.
     */
    private var lastQueryTime = 0L
    /**
     * 获取素材列表
     */
    fun getMaterialList(
        type: String,
        cateId: Int,
        reset: Boolean = false,
        onComplete: (List<MaterialItemInfo>, Boolean) -> Unit = { _, _ -> },
        onError: (Int, String) -> Unit = { _, _ -> }
    ) {
        LogUtils.d("加载物料列表---getMaterialList")
        val app = AppApplication().application
        // When offline, no coroutine is launched, so pageIndex and isRequested stay unchanged.
        if (!NetworkUtil.isConnected(app)) {
            onError(1002, "网络连接失败")
            return
        }
        if (reset) {
            pageIndex = 1
        }
        LogUtils.d("加载第" + pageIndex + "页")
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.getMaterialListInfo(type, cateId, pageIndex)
                withContext(Dispatchers.Main) {
                    if (response.isAvailable()) {
                        val list: List<MaterialItemInfo>? = response.data?.list
                        // A missing nextPage counts as 0. For example, nextPage 3 gives
                        // onComplete(list, false) and moves pageIndex to 3, while -1 reports the
                        // end and leaves pageIndex alone. A value of 0 does neither, so the next
                        // call fetches the same page again.
                        val nextPage: Int = response.data?.nextPage ?: 0
                        onComplete(list ?: emptyList(), nextPage < 0)
                        if (nextPage > 0) {
                            pageIndex++
                        }
                    } else {
                        // On a server-side failure the page is not advanced.
                        onError(response.code, response.msg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // 1001 marks a thrown exception, as opposed to 1002 for no network.
                    onError(1001, "加载失败")
                    LogUtils.d("接口请求---->$e")
                }
            } finally {
                isRequested.value = true
            }
        }
    }

    /**
     * 查询数字人详情
     */
    fun queryDigitalDetail(
        digitalNo: String,
        onResult: (Boolean, String, MaterialDetailInfo?) -> Unit
    ) {
        LogUtils.d("查询数字人详情---queryDigitalDetail")
        // 获取全局application,用于获取网络状态
        val app = AppApplication().application
        if (!NetworkUtil.isConnected(app)) {
            onResult(false, "网络连接失败,请稍后查询", null)
            return
        }
        // For example, with a response at t=10000 ms, a call at t=12500 is refused without a
        // request. The timer is stamped only when a response arrives, so calls made while one is
        // still in flight are not throttled.
        if (System.currentTimeMillis() - lastQueryTime < 3000) {
            onResult(false, "正在制作中，请稍等", null)
            return
        }
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.getDigitalDetailInfo(digitalNo)
                withContext(Dispatchers.Main) {
                    lastQueryTime = System.currentTimeMillis()
                    val data: MaterialDetailInfo? = response.data?.detail
                    onResult(response.isAvailable(), response.msg, data)
                    val detail = response.data?.detail
                    //如果制作成功了,需要取消正在制作的WorkManager
                    if (response.isAvailable() && detail != null && !detail.isMaking) {
                        WorkMakingManager.cancelWork(detail.orderNo)
                    }
                }
            } catch (e: Exception) {
                // On an exception the error is logged and reported through onResult.
                withContext(Dispatchers.Main) {
                    LogUtils.d("接口请求---->$e")
                    onResult(false, "查询失败", null)
                }
            }
        }
    }

    /**
     * 删除数字人
     */
    fun deleteMaterials(
        materialNos: List<String>,
        onResult: (Boolean, String) -> Unit
    ) {
        // Unlike the other calls, this one has no connectivity check or throttle, and all numbers
        // are sent in one request.
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.deleteMaterials(materialNos)
                withContext(Dispatchers.Main) {
                    if (response.isAvailable()) {
                        LogUtils.d("删除数字人成功")
                        onResult(true, "删除成功")
                    } else {
                        LogUtils.d("删除数字人失败")
                        onResult(false, response.msg)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    LogUtils.d("删除数字人失败---->$e")
                    onResult(false, "删除失败")
                }
            }
        }
    }
}
