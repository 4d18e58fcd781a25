/*
 * Describes one digital-human item whose status flags are read from statusInfo.code: 10 is
 * finished, 1 is making and 11 is failed.
 */
package com.alsanex.lipsync.entity

data class UserDigitalItem(
        val materialNo: String,
        val name: String = "",
        var statusInfo: WorkStatusInfo = WorkStatusInfo(0, ""),
        val type: String = "",
        val materialUrl: String = "",
        val coverUrl: String = ""
) {
    /**
     * True only when materialNo is blank, meaning empty or whitespace only.
     */
    val isCreated get() = materialNo.isBlank()
    val isFinished get() = statusInfo.code == 10
    val isMaking get() = statusInfo.code == 1
    /**
     * The default status code 0, like any other unlisted code, leaves all three flags false.
     */
    val isFailed get() = statusInfo.code == 11

}
