package com.alsanex.lipsync.manager

import app.player.support.ServerConfig
import com.alsanex.lipsync.utils.CacheUtils

/**
 * Settings the app keeps between screens: whether the user ticked the VIP service agreement
 * (MonthVipFragment starts from it; unticked until the user ticks it).
 */
object ServerConfigManager {
    private const val KEY_VIP_PROTOCOL_SELECTED = "vip_protocol_selected"

    val vipProtocolSelected: Boolean
        get() = CacheUtils.getMMKV().getBoolean(KEY_VIP_PROTOCOL_SELECTED, false)

    fun updateVipProtocolSelected(selected: Boolean) {
        CacheUtils.getMMKV().saveBoolean(KEY_VIP_PROTOCOL_SELECTED, selected)
    }

    /** Gets the server config once it is fetched. */
    fun interface FetchConfigCallback {
        fun onSuccess(config: ServerConfig)
    }
}
