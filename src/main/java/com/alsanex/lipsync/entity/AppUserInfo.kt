package com.alsanex.lipsync.entity

import com.google.gson.annotations.SerializedName

/**
 * 用户信息、数字人信息
 */
data class AppUserInfo(
    var baseInfo: UserBaseInfo,
    var authVideo: String? = "",
    @SerializedName("kefuWXCode")
    var customerQrCode: String = "",
)
