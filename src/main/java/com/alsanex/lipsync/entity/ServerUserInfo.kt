package com.alsanex.lipsync.entity

/** 服务端用户信息 */
data class ServerUserInfo(
    val humanPrivilegeRemain: Int,
    val workPrivilegeRemain: Int,
    val kefuWXCode: String
)
