package com.alsanex.lipsync.constant

/** States of a video download. */
enum class DownloadStatus {
    DOWNLOADING,
    SUCCESS,
    FAILED,
    CANCEL,
    ERROR
}
