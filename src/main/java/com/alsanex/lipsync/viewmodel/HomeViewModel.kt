/*
 * Loads the home screen's tab categories, first page of templates and banner video URL, and
 * exposes them as LiveData and Compose state for the UI. loadFirstTemplates sets loading to
 * LOADING, stops with NO_NETWORK when offline, and otherwise requests data in viewModelScope and
 * applies the result on the main dispatcher. Tabs, current tab, first list and noMore are filled
 * only while tabList is null or empty, so repeat calls update just the loading state and video
 * URL.
 */
package com.alsanex.lipsync.viewmodel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.efs.sdk.base.core.util.NetworkUtil
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.constant.HttpConstant
import com.alsanex.lipsync.entity.HomeTemplateInfo
import com.alsanex.lipsync.entity.HomeTemplateTabInfo
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {

    val loading = MutableLiveData<DataViewState>(DataViewState.LOADING)
    val refreshing = MutableLiveData<Boolean>(false)
    val tabList = MutableLiveData<List<HomeTemplateTabInfo>>(emptyList())
    val firstList: MutableState<List<HomeTemplateInfo>> = mutableStateOf(emptyList())
    val curTabId: MutableIntState = mutableIntStateOf(0)
    /**
     * True when the server's nextPage is negative: nextPage -1 gives true, while 0 or a missing
     * value gives false.
     */
    val noMore: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set to HttpConstant.homeSampleUrl whenever the banner URL is null or blank.
     */
    val videoUrl = MutableLiveData("")

    /**
     * tabList is left untouched, so a later loadFirstTemplates refills firstList only if tabList
     * is also empty.
     */
    fun clearFirstData() {
        firstList.value = emptyList()
        noMore.value = false
    }

    fun getPlayVolume(): Float {
        // Full volume only on the very first home playback
        return if (CacheUtils.getMMKV().getBoolean("first_home_play", true)) {
            // The flag is written before returning, so every later call, including in later app
            // runs, returns 0f (muted).
            CacheUtils.getMMKV().saveBoolean("first_home_play", false)
            1f
        } else {
            0f
        }
    }

    fun loadFirstTemplates() {
        loading.value = DataViewState.LOADING
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            loading.value = DataViewState.NO_NETWORK
            return
        }
        LogUtils.d("首次加载导航列表集合")
        viewModelScope.launch {
            try {
                val apiService = RetrofitClient.apiService
                val response = apiService.getHomeInfo(0, 1)
                // LiveData.value may only be set on the main thread, so all state updates are made
                // inside this block.
                withContext(Dispatchers.Main) {
                    if (response.isAvailable) {
                        loading.value = DataViewState.SUCCESS
                        // Guards against overwriting the tabs and list the user may already be
                        // viewing.
                        if (tabList.value.isNullOrEmpty()) {
                            tabList.value = response.data?.category?.list ?: emptyList()
                            curTabId.intValue = response.data?.category?.current ?: 0
                            firstList.value = response.data?.list ?: emptyList()
                            noMore.value = (response.data?.nextPage ?: 0) < 0
                        }
                        val videoUrl1: String? = response.data?.banner?.videoUrl
                        if (videoUrl1.isNullOrBlank()) {
                            videoUrl.value = HttpConstant.homeSampleUrl
                        } else {
                            videoUrl.value = videoUrl1
                        }
                    } else {
                        loading.value = DataViewState.ERROR
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    loading.value = DataViewState.ERROR
                    LogUtils.d("接口请求---->$e")
                }
            }
        }
    }
}
