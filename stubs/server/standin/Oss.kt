// Stand-in for Alibaba OSS (PutObject with the STS key from /api/server/ost, path-style on an IP
// endpoint; objects read back by their public URL) and for the media files under /static/: uploads,
// and the files of stubs/server/media that the seed and HttpConstant name. Anything else is 404.
package standin

import java.security.MessageDigest

class Oss(private val store: Store) {
    /** Handles paths under the bucket and /static/; false for any other path. */
    fun handle(call: Call): Boolean {
        val key = call.path.removePrefix("/")
        val inBucket = key.startsWith(store.seed.bucket + "/")
        if (!inBucket && !key.startsWith("static/")) return false
        when {
            call.method == "PUT" && inBucket -> put(call, key)
            call.method == "GET" || call.method == "HEAD" -> store.objects[key]?.let { call.reply(200, it.bytes, it.type) }
                ?: store.media[key.removePrefix("static/")]?.let { call.reply(200, it.readBytes(), type(key)) } ?: error(call, 404, "NoSuchKey")
            else -> error(call, 405, "MethodNotAllowed")
        }
        return true
    }

    // "Authorization: OSS <AccessKeyId>:<signature>" must name a key this server handed out.
    private fun put(call: Call, key: String) {
        val keyId = call.header("Authorization")?.removePrefix("OSS ")?.substringBefore(':')
        if (keyId == null || keyId !in store.accessKeys) return error(call, 403, "InvalidAccessKeyId")
        store.objects[key] = FilePart(key.substringAfterLast('/'), call.header("Content-Type") ?: type(key), call.body)
        val md5 = MessageDigest.getInstance("MD5").digest(call.body).joinToString("") { "%02X".format(it) }
        call.reply(200, ByteArray(0), "application/xml", mapOf("ETag" to "\"$md5\"", "x-oss-request-id" to store.newUuid(),
            "x-oss-hash-crc64ecma" to java.lang.Long.toUnsignedString(crc64(call.body))))
    }

    private fun error(call: Call, status: Int, code: String) = call.reply(status,
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>$code</Code><Message>$code</Message><RequestId>${store.newUuid()}</RequestId></Error>".toByteArray(),
        "application/xml")

    /** CRC-64/ECMA-182 as OSS reports it (reflected, all bits set at start and end). */
    private fun crc64(bytes: ByteArray): Long {
        var crc = -1L
        for (b in bytes) {
            crc = crc xor (b.toLong() and 0xff)
            repeat(8) { crc = if (crc and 1L != 0L) (crc ushr 1) xor -0x3693a86a2878f0beL else crc ushr 1 }
        }
        return crc.inv()
    }

    private fun type(key: String) = when (key.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "mp4" -> "video/mp4"
        "mp3" -> "audio/mpeg"
        else -> "application/octet-stream"
    }
}
