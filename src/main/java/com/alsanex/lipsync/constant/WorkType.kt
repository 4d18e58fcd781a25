package com.alsanex.lipsync.constant

/** A finished work or a draft; [type] is the value the server uses for the list and the work status. */
enum class WorkType(val type: String) {
    WORK("work"),
    DRAFT("draft");

    companion object {
        /** Null or an unknown value gives null. */
        fun fromType(type: String?): WorkType? = entries.firstOrNull { it.type == type }
    }
}
