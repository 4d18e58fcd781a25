package com.alsanex.lipsync.constant

/** Material kinds of /api/digitalHuman/materialList; [type] is the value sent to the server. */
enum class MaterialType(val type: String) {
    HUMAN("human"),
    VOICE("voice"),
    TEXT("text")
}
