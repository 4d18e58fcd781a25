package com.alsanex.lipsync.utils

import java.security.MessageDigest

/** MD5 of a string as 32 lowercase hex digits. */
object Md5Utils {
    fun getMd5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
