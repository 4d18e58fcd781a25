/*
 * Bundles OSS credentials with an upload target; isValid checks only that endpoint and bucketName
 * are non-empty.
 */
package com.alsanex.lipsync.entity

import android.text.TextUtils

data class OssTokenEntity(
    val credentials: OssCredentials,
    val uploadPath: String,
    val endpoint: String,
    val bucketName: String
) {
    val isValid get() = !TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(bucketName)
}
