/*
 * Groups category tabs for video, voice and text materials, one list per kind.
 */
package com.alsanex.lipsync.entity

data class MaterialTabEntity(
    /**
     * 视屏分类
     */
    val human: List<MaterialTabInfo>,
    /**
     * 音色分类
     */
    val voice: List<MaterialTabInfo>,
    /**
     * 文本分类
     */
    val text: List<MaterialTabInfo>
)
