/*
 * Resolves an id once and reuses it, checking the in-memory field, then the MMKV cache, then the
 * Umeng SDK, whose answer is cached in both; it also forwards analytics events to MobclickAgent.
 */
package com.alsanex.lipsync.manager

import android.content.Context
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.utils.CacheUtils
import com.alsanex.lipsync.utils.LogUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmSdkManager {

  private var sUmId : String? = null

  fun getUMId(context: Context) : String{
    if(sUmId != null) return sUmId!!
    var result = CacheUtils.getMMKV().getString("cache_um_id", "")
    if(result.isNotEmpty()){
      sUmId = result
      return result
    }
    // A null or empty SDK result returns an empty string without caching it, so the next call asks
    // the SDK again.
    val umIdResult = UMConfigure.getUMIDString(context)?.ifEmpty { return "" } ?: return ""
    result = umIdResult
    sUmId = umIdResult
    LogUtils.d("new umId:$umIdResult")
    CacheUtils.getMMKV().saveString("cache_um_id" , result)
    return result
  }

  fun onEvent(
    event: String,
    map : Map<String,String> = mapOf()
  ){
    AppApplication().application?.let {
      if(map.isNullOrEmpty())
        MobclickAgent.onEvent(it, event)
      else
        MobclickAgent.onEvent(it, event, map)
    }

  }

}
