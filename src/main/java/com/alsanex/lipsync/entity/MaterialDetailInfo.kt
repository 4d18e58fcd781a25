/*
 * Holds one material or finished-work detail record and derives an order number, a playable video
 * address, the task kind and the production stage from its raw fields.
 */
package com.alsanex.lipsync.entity

/**
 * orderNo takes workNo unless it is null or blank, then materialNo, then an empty string, so
 * workNo "" with materialNo "M1" gives "M1"; videoUrl prefers fileUrl over materialUrl the same
 * way. Status code 1 or 9 counts as making, 10 as finished and 11 as failed, and any other code
 * matches none of them.
 */
data class MaterialDetailInfo(
    /**
     * 素材编号
     */
    val materialNo: String?,
    /**
     * 成片编号
     */
    val workNo: String?,
    /**
     * 名称
     */
    val name: String?,
    /**
     * 标题
     */
    val title: String?,
    /**
     * 状态信息
     */
    val statusInfo: WorkStatusInfo,
    /**
     * 素材类型
     */
    val type: String,
    /**
     * 人物id
     */
    val cateId: Int,
    /**
     * 视频地址
     */
    val materialUrl: String?,
    /**
     * 封面地址
     */
    val coverUrl: String,
    /**
     * 制作完成视频地址
     */
    val fileUrl: String?,
    /**
     * 创建时间
     */
    val createTime: String,
    /**
     * 真实视频
     */
    val authMaterialUrl: String,
    /**
     * 语音信息
     */
    val voiceMaterialInfo: MaterialItemInfo
) {
    /**
     * 获取订单编号
     */
    val orderNo: String
        get() = workNo.takeUnless { it.isNullOrBlank() } ?: materialNo ?: ""

    /**
     * 视频地址
     * 取优先级, fileUrl > materialUrl
     */
    val videoUrl: String
        get() = fileUrl.takeUnless { it.isNullOrBlank() } ?: materialUrl ?: ""

    /**
     * 判断是不是视屏生成任务
     */
    val isHuman get() = type == "human"

    /**
     * 判断是不是语音生成任务
     */
    val isVoice get() = type == "voice"

    /**
     * 是否正在制作中
     */
    val isMaking get() = statusInfo.code == 1 || statusInfo.code == 9

    /**
     * 是否制作完成
     * 只有10 是制作完成
     */
    val isFinished get() = statusInfo.code == 10

    /**
     * 是否制作失败
     * 只有11 是制作失败
     */
    val isFailed get() = statusInfo.code == 11
}
