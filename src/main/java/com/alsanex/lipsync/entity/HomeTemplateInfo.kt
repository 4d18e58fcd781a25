/*
 * Describes one template by its workNo, cateId, title and cover URL.
 */
package com.alsanex.lipsync.entity

data class HomeTemplateInfo(
    val workNo: String,
    val cateId: Int,
    val title: String,
    val coverUrl: String,
)
