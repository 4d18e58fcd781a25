package com.alsanex.lipsync.constant

/** What a list page shows: its content, or the loading, empty, error or offline state. */
enum class DataViewState {
    LOADING,
    SUCCESS,
    EMPTY,
    ERROR,
    NO_NETWORK
}
