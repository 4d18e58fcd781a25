/*
 * Holds the user's works, drafts and digital humans as LiveData loaded from
 * RetrofitClient.apiService, and lets the UI poll one digital human's detail. getAssetsInfo
 * replaces the lists on the main thread. Before it does, it compares the old and new entries, and
 * any item that was making and now is not is passed to WorkMakingManager.cancelWork.
 * queryDigitalDetail reports through a callback instead of LiveData and is throttled by
 * lastQueryTime, which only it touches. refreshing is cleared after every getAssetsInfo run,
 * whether it succeeds or fails.
 */
package com.alsanex.lipsync.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.efs.sdk.base.core.util.NetworkUtil
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.entity.MaterialDetailInfo
import com.alsanex.lipsync.entity.UserDigitalItem
import com.alsanex.lipsync.entity.UserWorkItem
import com.alsanex.lipsync.entity.UserWorkList
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.manager.WorkMakingManager
import com.alsanex.lipsync.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserViewModel : ViewModel() {

    /**
     * Time in milliseconds of the last detail response; because it starts at 0, the first query is
     * never throttled.
     */
    private var lastQueryTime: Long = 0
    val error = MutableLiveData<String>()
    val workListInfo = MutableLiveData<UserWorkList?>()
    val workCount = MutableLiveData<Int>()
    val draftListInfo = MutableLiveData<UserWorkList?>()
    val draftCount = MutableLiveData<Int>()
    val digitalList = MutableLiveData<List<UserDigitalItem>?>()
    val isEditMode = MutableLiveData(false)
    val deleteList = MutableLiveData<List<UserWorkItem>?>()
    val deleteClick = MutableLiveData(false)
    // 下拉刷新状态（用UI线程更新，无需手动同步）
    val refreshing = MutableLiveData(false)


    // 获取用户数字人与作品列表
    fun getAssetsInfo() {
        viewModelScope.launch {
            try {
                val info = RetrofitClient.apiService.getUserAssetsInfo()
                withContext(Dispatchers.Main) { // 切换到UI线程更新LiveData
                    if (info.isAvailable) {
                        // This comparison must run before workListInfo is overwritten below; on
                        // the first load there is no earlier list, so nothing is cancelled.
                        // Example: earlier A and B were making, and the new data has A done and B
                        // still making, so only cancelWork(A) is called. Entries missing from the
                        // new data are not cancelled.
                        if(!workListInfo.value?.list.isNullOrEmpty()){
                            val editList = (workListInfo.value?.list ?: emptyList()).filter {
                                it.isMaking
                              } .map {
                                it.workNo
                            }.toSet() // 之前制作中的列表
                            (info.data?.workList?.list ?: emptyList()).filter {
                                it.workNo in editList && !it.isMaking
                            }.map {
                                it.workNo
                            }.forEach {
                                WorkMakingManager.cancelWork(it)
                            }
                        }

                        workListInfo.value = info.data?.workList
                        // Both counts fall back to 0 when the list or the whole data is null.
                        workCount.value = info.data?.workList?.list?.size ?: 0
                        draftListInfo.value = info.data?.draftList
                        draftCount.value = info.data?.draftList?.list?.size ?: 0

                        // The same transition check runs for digital humans, keyed by materialNo
                        // instead of workNo.
                        if(!digitalList.value.isNullOrEmpty()){
                            val editList = (digitalList.value ?: emptyList()).filter {
                                it.isMaking
                            } .map {
                                it.materialNo
                            }.toSet() // 之前制作中的列表
                            (info.data?.digitalHuman ?: emptyList()).filter {
                                it.materialNo in editList && !it.isMaking
                            }.map {
                                it.materialNo
                            }.forEach {
                                WorkMakingManager.cancelWork(it)
                            }
                        }

                        digitalList.value = info.data?.digitalHuman
                    }else{
                        // On an unavailable response only digitalList is cleared; the work and
                        // draft lists keep their earlier values.
                        error.value = info.msg
                        digitalList.value = emptyList()
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request is handled like an unavailable response, with a
                // fixed message and an emptied digitalList.
                withContext(Dispatchers.Main) {
                    error.value = "请求失败"
                    LogUtils.d("接口请求---->${e}")
                    digitalList.value = emptyList()
                }
            }finally {
                refreshing.value = false // 无论成功失败，都关闭下拉刷新
            }
        }
    }

    // 查询制作中的数字人详情信息
    fun queryDigitalDetail(
        digitalNo: String,
        onResult: (Boolean, String?, MaterialDetailInfo?) -> Unit,
    ) {
        LogUtils.d("查询数字人详情---queryDigitalDetail")
        // When there is no connection, the callback runs at once and no request is made.
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            onResult(false, "网络连接失败,请稍后查询", null)
            return
        }
        val currentTime = System.currentTimeMillis()
        // Example: with lastQueryTime at 10000, a call at 12000 gives 2000 < 3000, so it is
        // rejected without a request; a call at 13000 proceeds.
        if (currentTime - lastQueryTime < 3000L) {
            onResult(false, "正在制作中，请稍等", null)
            return
        }
            viewModelScope.launch {
                try {
                    val info = RetrofitClient.apiService.getDigitalDetailInfo(digitalNo)
                    withContext(Dispatchers.Main) {
                        // The time is recorded only when a response arrives, so calls made while a
                        // request is still in flight are not throttled by it.
                        lastQueryTime = System.currentTimeMillis()
                        onResult(info.isAvailable, info.msg, info.data?.detail)
                        // 制作完成，移除任务信息
                        if (info.isAvailable){
                            info.data?.let { data ->
                                data.detail?.let { 
                                    // The task is removed by the detail's orderNo, not by the
                                    // queried digitalNo, once the detail reports it is no longer
                                    // making.
                                    if (!it.isMaking) {
                                        WorkMakingManager.cancelWork(it.orderNo)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are logged and reported through onResult. lastQueryTime keeps
                    // its old value.
                    withContext(Dispatchers.Main) {
                        LogUtils.d("接口请求---->${e}")
                        onResult(false, "请求失败", null)
                    }
                }
            }
    }
}
