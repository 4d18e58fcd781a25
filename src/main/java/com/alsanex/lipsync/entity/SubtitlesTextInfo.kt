/*
 * Wraps subtitle content as plain text, with no timing information.
 */
package com.alsanex.lipsync.entity

data class SubtitlesTextInfo(
    //字幕内容 纯文本
    val textContent: String,
)
