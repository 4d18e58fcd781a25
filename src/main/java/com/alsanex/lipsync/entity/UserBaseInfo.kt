/*
 * Holds a user's profile and membership fields; each field has a default, so it can be built with
 * no arguments.
 */
package com.alsanex.lipsync.entity

data class UserBaseInfo (
    var avatarUrl: String = "",
    var nickname: String = "",
    var userId: String = "",
    val accountType: Int = 0,
    var vipLimitTime: Long = 0,
    var isVip: Boolean = false,
    var onceBought: Int = 0,
    var days: Int = 0,
    var humanPrivilegeRemain: Int = 0,
    var workPrivilegeRemain: Int = 0,
    var vipType: Int = 0
)
