package com.alsanex.lipsync.entity

import com.google.gson.annotations.SerializedName

/**
 * 阿里云OSS认证信息 令牌
 */
data class OssCredentials(
    @SerializedName("SecurityToken") val securityToken: String,
    @SerializedName("AccessKeyId") val accessKeyId: String,
    @SerializedName("AccessKeySecret") val accessKeySecret: String,
    @SerializedName("Expiration") val expiration: String
)
