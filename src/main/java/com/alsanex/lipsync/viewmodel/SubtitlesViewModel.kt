/*
 * Fetches a random subtitle text from the API and exposes the result to the UI. The text arrives
 * through random, failure messages through error, and the request state through the Compose
 * loading flag. loadRandomSubtitles checks connectivity first. If online, it runs the request in
 * viewModelScope and posts either the text or the server message.
 */
package com.alsanex.lipsync.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.efs.sdk.base.core.util.NetworkUtil
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.http.CommonResponse
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.entity.SubtitlesTextInfo
import com.alsanex.lipsync.utils.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubtitlesViewModel : ViewModel() {

    // 使用 MutableLiveData 暴露数据
    val random = MutableLiveData<String>()
    val error = MutableLiveData<String>()
    val loading = mutableStateOf(false)
    val maxCount=150 //文案最大长度
    /**
     * 通过接口获取随机文案
     */
    fun loadRandomSubtitles() {
        LogUtils.d("随机文案---loadRandomSubtitles")
        // When offline it returns before loading is set, so no spinner shows.
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            error.value = "网络异常，请检查网络设置"
            return
        }
        loading.value = true // 显示加载动画

        // 在协程中发起异步请求
        viewModelScope.launch {
            try {
                // 调用 Retrofit 发起网络请求
                val response: CommonResponse<SubtitlesTextInfo> = RetrofitClient.apiService.getRandomSubtitles()

                // 在主线程更新 UI
                withContext(Dispatchers.Main) {
                    if (response.isAvailable()) {
                        // A null data or textContent gives an empty string, never null.
                        random.value = response.data?.textContent ?: ""
                    } else {
                        error.value = response.msg
                    }
                }
            } catch (e: Exception) {
                // 捕获错误并更新 UI
                withContext(Dispatchers.Main) {
                    error.value = "请求失败"
                    LogUtils.d("接口请求---->$e")
                }
            } finally {
                // Runs after both success and failure, so loading is always cleared.
                loading.value = false // 隐藏加载动画
            }
        }
    }
}
