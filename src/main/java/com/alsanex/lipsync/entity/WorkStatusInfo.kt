package com.alsanex.lipsync.entity

/**
 * Status of a work or material: code 1 or 9 making, 10 finished, 11 failed. Both fields are vars
 * because list rows are updated in place from polling results.
 */
data class WorkStatusInfo(
    var code: Int,
    var failureDetail: String?
)
