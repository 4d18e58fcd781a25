/*
 * Identifies one template tab by its numeric id and name.
 */
package com.alsanex.lipsync.entity

data class HomeTemplateTabInfo(
    val id: Int,
    val name: String
)
