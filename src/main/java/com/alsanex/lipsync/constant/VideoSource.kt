package com.alsanex.lipsync.constant

/** Where a training video comes from. */
enum class VideoSource {
    CAMERA,
    GALLERY
}
