/*
 * Describes one material list entry, with defaults so that only materialNo must be given, and
 * reads its production stage from the status code.
 */
package com.alsanex.lipsync.entity

/**
 * isCreated returns true only for a blank materialNo; here only status code 1 counts as making,
 * while 10 is finished and 11 failed.
 */
data class MaterialItemInfo(
    /**
     * 素材编号
     */
    val materialNo: String,
    /**
     * 名称
     */
    val name: String = "",
    /**
     * 状态信息
     */
    val statusInfo: WorkStatusInfo = WorkStatusInfo(0, ""),
    /**
     * 素材类型
     */
    val type: String = "",
    /**
     * 人物id
     */
    val cateId: Int = 0,
    /**
     * 视频地址
     */
    val materialUrl: String = "",
    /**
     * 封面地址
     */
    val coverUrl: String = "",
    /**
     * 文本内容
     */
    val textContent: String = ""
) {
    /**
     * 是否没有生成
     */
    fun isCreated() = materialNo.isBlank()

    /**
     * 是否正在制作中
     */
    fun isMaking() = statusInfo.code == 1

    /**
     * 是否制作完成
     * 只有10 是制作完成
     */
    fun isFinished() = statusInfo.code == 10

    /**
     * 是否制作失败
     * 只有11 是制作失败
     */
    fun isFailed() = statusInfo.code == 11
}
