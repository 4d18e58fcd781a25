/*
 * Groups a user's digital humans with two paged work lists, one for works and one for drafts.
 */
package com.alsanex.lipsync.entity

data class UserAssetEntity(
    val digitalHuman: List<UserDigitalItem>,
    val workList: UserWorkList,
    val draftList: UserWorkList
)
