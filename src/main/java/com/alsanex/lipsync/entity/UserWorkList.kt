/*
 * Wraps one page of work items; Gson fills nextPage from the JSON key nextpage.
 */
package com.alsanex.lipsync.entity

import com.google.gson.annotations.SerializedName

data class UserWorkList(
        val list: List<UserWorkItem>,
        @SerializedName("nextpage") val nextPage: Int
)
