package com.alsanex.lipsync.constant

/** What an edit is submitted as: an exported work or a saved draft. */
enum class MakeType {
    WORK,
    DRAFT
}
