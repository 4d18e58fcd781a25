/*
 * Pairs a material's detail info with its green-video review config.
 */
package com.alsanex.lipsync.entity

data class MaterialDetailEntity(
    val detail: MaterialDetailInfo,
    val greenVideo: VideoReviewConfig
)
