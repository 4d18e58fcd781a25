/*
 * Bundles the auth video item, voice category tabs and green-video review config.
 */
package com.alsanex.lipsync.entity

data class DigitalCreateInfo(
    val authVideo: UserDigitalItem,
    val voiceCategoryMap: List<MaterialTabInfo>,
    val greenVideo: VideoReviewConfig
)
