package com.alsanex.lipsync.entity

data class UserDigitalItem(
        val materialNo: String,
        val name: String = "",
        var statusInfo: WorkStatusInfo = WorkStatusInfo(0, ""),
        val type: String = "",
        val materialUrl: String = "",
        val coverUrl: String = ""
) {
    fun isCreated() = materialNo.isBlank()
    /**
     * The default status code 0 matches none of these three checks.
     */
    fun isFinished() = statusInfo.code == 10
    fun isMaking() = statusInfo.code == 1
    fun isFailed() = statusInfo.code == 11

}
