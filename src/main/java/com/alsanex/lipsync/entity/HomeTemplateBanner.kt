/*
 * Pairs a banner's video URL with its cover image URL.
 */
package com.alsanex.lipsync.entity

data class HomeTemplateBanner(
    val videoUrl: String,
    val coverUrl: String
)
