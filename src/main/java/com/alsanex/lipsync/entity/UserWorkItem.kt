/*
 * Describes one user work, where type 2 marks an item that has a status; codes 1 and 9 both count
 * as making for such items.
 */
package com.alsanex.lipsync.entity

data class UserWorkItem(
        val workNo: String,
        val userId: String,
        val cateId: String,
        val type: Int,
        val title: String,
        val statusInfo: WorkStatusInfo,
        val fileUrl: String,
        val coverUrl: String
) {

    /**
     * Any item whose type is not 2 counts as finished whatever its status, e.g. type 1 with code 1
     * is finished and not making.
     */
    val isFinished get() = statusInfo.code == 10 || type != 2
    val isWorkType get() = type == 2
    val isMaking get() = (statusInfo.code == 1 || statusInfo.code == 9) && type == 2
    val isFailed get() = statusInfo.code == 11 && type == 2

}
