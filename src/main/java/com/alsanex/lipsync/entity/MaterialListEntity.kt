/*
 * One page of material entries; Gson fills nextPage from the JSON key nextpage.
 */
package com.alsanex.lipsync.entity

import com.google.gson.annotations.SerializedName

data class MaterialListEntity(
    /**
     * 列表
     */
    val list: List<MaterialItemInfo>,
    /**
     * 下一页
     */
    @SerializedName("nextpage")
    val nextPage: Int

)
