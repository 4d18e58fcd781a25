/*
 * Backs a work screen with three server calls run in viewModelScope: paged work-list loading,
 * detail lookup and batch deletion. Each reports to caller-supplied callbacks instead of throwing,
 * and results from a request are delivered on Dispatchers.Main. The only shared state is the list
 * page cursor and the time of the last answered detail query, both kept per instance. Refreshing
 * rewinds the cursor to page 1, and initNextPage sets it to 2.
 */
package com.alsanex.lipsync.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.efs.sdk.base.core.util.NetworkUtil
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.entity.MaterialDetailInfo
import com.alsanex.lipsync.entity.UserWorkItem
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.manager.WorkMakingManager
import com.alsanex.lipsync.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkViewModel : ViewModel() {
    //下一页
    private var pageIndex = 1


    /**
     * 加载作品列表接口
     */
    fun getWorkList(
        workType: String?,
        isRefresh: Boolean = false,
        onComplete: (List<UserWorkItem>, Boolean) -> Unit = { _, _ -> },
        onError: (Int, String) -> Unit = { _, _ -> }
    ) {
        LogUtils.d("加载作品列表---getWorkList")
        // With no connection this returns code 1002 at once on the calling thread, sends no
        // request and leaves pageIndex unchanged.
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            onError(1002, "网络连接失败")
            return
        }
        if (isRefresh) {
            //是刷新 初始化从第一页开始加载
            pageIndex = 1
        }
        LogUtils.d("加载第${pageIndex}页")
        viewModelScope.launch {
            try {
                // A null workType is sent as an empty string.
                val response = RetrofitClient.apiService.getWorkList(workType ?: "", pageIndex)
                //切换到主线程回调
                withContext(Dispatchers.Main) {
                    if (response.isAvailable) {
                        val list = response.data?.list ?: emptyList()
                        // A missing data or nextPage becomes 0. Only a negative value means the
                        // end; 0 neither ends the list nor advances the cursor, so the next call
                        // asks for the same page again.
                        val nextPage = response.data?.nextPage ?: 0
                        //nextPage小于0时 表示没有更多数据
                        onComplete(list, nextPage < 0)
                        // The cursor moves up by one after the callback, not to nextPage. For
                        // example, nextPage 3 gives onComplete(list, false) and pageIndex 1→2,
                        // while nextPage -1 gives (list, true) and leaves pageIndex as it was.
                        if (nextPage > 0) {
                            pageIndex++
                        }
                    } else {
                        onError(response.code, response.msg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // Code 1001 marks a thrown exception, apart from 1002 for no connection and
                    // the server's own response.code.
                    onError(1001, "加载失败")
                    LogUtils.d("接口请求---->$e")
                }
            }
        }
    }

    /**
     * 成功之后初始化从第二页开始加载
     */
    fun initNextPage() {
        //成功之后初始化从第二页开始加载
        pageIndex = 2
    }

    /**
     * This stays 0 until the first answered query, so that query always passes the 3-second gate.
     */
    private var lastQueryTime = 0L  //用于保存上一次请求成功的时间（毫秒）

    /**
     * 查询作品详情接口
     */
    fun queryWorkDetail(
        workNo: String,
        onResult: (isSuccess: Boolean, msg: String?, detailInfo: MaterialDetailInfo?) -> Unit
    ) {
        LogUtils.d("查询作品详情---queryWorkDetail")
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            onResult(false, "网络连接失败,请稍后查询", null)
            return
        }
        // For example, a query answered at t=10000 ms makes any call before t=13000 return the "in
        // progress" message without a request. A request that throws never updates the timestamp,
        // so it does not hold back the next call.
        if (System.currentTimeMillis() - lastQueryTime < 3000) {
            //上次请求成功的时间与当前时间差小于3秒 禁止再次请求
            onResult(false, "正在制作中，请稍等", null)
            return
        }
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.getWorkDetailInfo(workNo)
                //切换到主线程回调
                withContext(Dispatchers.Main) {
                    //记录上一次请求成功的时间戳
                    lastQueryTime = System.currentTimeMillis()
                    onResult(response.isAvailable, response.msg, response.data?.detail)
                    // The caller is notified first. Then, only for a work with a detail whose
                    // isMaking is false, the making task is cancelled by its orderNo.
                    if (response.isAvailable && response.data?.detail != null) {
                        //如果查询到数据并且isMaking为false代表作品已制作完成 取消制作任务
                        if (!response.data.detail.isMaking) {//此处代表已制作完成
                            WorkMakingManager.cancelWork(response.data.detail.orderNo)
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    LogUtils.d("接口请求---->$e")
                    onResult(false, "查询失败", null)
                }
            }
        }
    }

    /**
     * 删除作品接口
     */
    fun deleteWork(
        type: String?,//顶部分类
        workNos: List<String>,//被删除作品id列表
        onResult: (Boolean, String?) -> Unit//回调函数
    ) {
        // No connectivity check precedes this request, so a network failure reaches the catch
        // branch and is reported as "删除失败".
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.deleteWorks(
                    type ?: "", workNos
                )
                //切换到主线程回调
                withContext(Dispatchers.Main) {
                    if (response.isAvailable) {
                        LogUtils.d("删除作品成功")
                        onResult(true, "删除成功")
                    } else {
                        LogUtils.d("删除作品失败")
                        onResult(false, response.msg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    LogUtils.d("删除作品失败---->$e")
                    onResult(false, "删除失败")
                }
            }
        }
    }

}
