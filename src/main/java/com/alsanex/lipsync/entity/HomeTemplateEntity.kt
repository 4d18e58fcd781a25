/*
 * Combines the banner, template list and categories; Gson fills nextPage from the JSON key
 * nextpage.
 */
package com.alsanex.lipsync.entity

import com.google.gson.annotations.SerializedName

data class HomeTemplateEntity(
    val banner: HomeTemplateBanner,
    val list: List<HomeTemplateInfo>,
    val category: HomeTemplateCategoryInfo,

    @SerializedName("nextpage")
    val nextPage: Int
)
