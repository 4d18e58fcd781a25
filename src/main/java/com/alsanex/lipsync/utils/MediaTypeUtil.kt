package com.alsanex.lipsync.utils

import java.net.URLConnection

/**
 * Tells videos and images apart by the file name's extension, e.g. "a/clip.mp4" is a video.
 */
object MediaTypeUtil {
    private fun mimeType(path: String?): String {
        val name = path?.substringAfterLast('/')?.substringBefore('?') ?: return ""
        return URLConnection.guessContentTypeFromName(name)
            ?: when (name.substringAfterLast('.', "").lowercase()) {
                "mp4", "3gp", "mov", "mkv", "webm", "avi", "m4v" -> "video/*"
                "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic" -> "image/*"
                else -> ""
            }
    }

    fun isVideo(path: String?): Boolean = mimeType(path).startsWith("video/")

    fun isImage(path: String?): Boolean = mimeType(path).startsWith("image/")
}
