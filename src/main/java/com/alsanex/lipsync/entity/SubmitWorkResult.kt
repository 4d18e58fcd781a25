package com.alsanex.lipsync.entity

/**
 * 提交作品 返回结果
 */
data class SubmitWorkResult(
    val workNo: String?, //作品编号
    val humanNo: String?, //人像编号
    val delayTime: Int, //推荐延时时间
    val queryTimes: Int, //推荐查询次数
    val waitTime: Int //排队情况
) {
    val isWork get() = !workNo.isNullOrBlank()

    /**
     * Prefers workNo; falls back to humanNo, else an empty string.
     */
    val orderNo get() = if (!workNo.isNullOrBlank()) workNo else humanNo ?: ""
}
