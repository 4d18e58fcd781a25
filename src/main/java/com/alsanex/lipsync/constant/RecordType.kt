package com.alsanex.lipsync.constant

/** Which video RecordVideoActivity records: the training video or the authorisation video. */
enum class RecordType {
    DEFAULT,
    TRAIN,
    AUTH
}
