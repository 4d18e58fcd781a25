/*
 * Holds the template category tabs alongside an integer named current.
 */
package com.alsanex.lipsync.entity

data class HomeTemplateCategoryInfo(
    val list: List<HomeTemplateTabInfo>,
    val current: Int
)
