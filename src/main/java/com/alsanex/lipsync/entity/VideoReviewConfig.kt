package com.alsanex.lipsync.entity

/**
 * 视频审核配置（greenVideo）：审核前从视频中抽取的帧数
 */
data class VideoReviewConfig(
    val extractCount: Int = 3
)
