package com.alsanex.lipsync.constant

/** The main screen's tabs; [code] is the index MainActivity receives as the "tabIndex" extra. */
enum class TabIndex(val code: Int) {
    HOME(0),
    MY(1),
    DEFAULT(-1);

    companion object {
        /** An unknown code selects the Home tab. */
        fun fromCode(code: Int): TabIndex = entries.firstOrNull { it.code == code && it != DEFAULT } ?: HOME
    }
}
