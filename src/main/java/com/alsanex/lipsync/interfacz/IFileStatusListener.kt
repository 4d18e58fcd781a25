package com.alsanex.lipsync.interfacz

/**
 * Upload callbacks of OssFileManager; requestPath is the local file path or uri string the upload
 * was started with.
 */
interface IFileStatusListener {
    fun success(requestPath: String, resultPath: String)

    fun fail(requestPath: String, errorCode: Int, message: String)

    fun progress(requestPath: String, progress: Int)
}
