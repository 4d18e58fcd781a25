/*
 * Grabs one frame from a local video file on the IO dispatcher and saves it as a JPEG at quality
 * 90 in a cover folder under the external cache. It returns the absolute path, or an empty string
 * when no frame decodes or any exception occurs.
 */
package com.alsanex.lipsync.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.alsanex.lipsync.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * 获取封面
 */
suspend fun  extractVideoCoverOnIo(context: Context, videoPath: String, frameTimeUs: Long = 0): String = withContext(Dispatchers.IO) {
    var coverPath = ""
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(context, Uri.fromFile(File(videoPath)))
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the image may come from near
        // frameTimeUs rather than exactly at it. frameTimeUs defaults to 0.
        val bitmap = retriever.getFrameAtTime(
            frameTimeUs,
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        )
        if (bitmap != null) {
            LogUtils.d("封面bitmap提取成功")
            val dir = File(context.externalCacheDir, "cover")
            dir.mkdirs()
            val file = File(dir, "${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            LogUtils.d("封面bitmap提取地址：${file.absolutePath}")
            coverPath = file.absolutePath
        }
    } catch (e: Exception) {
        LogUtils.d("提取视频封面失败: ${e.message}")
    } finally {
        // Runs on every path, including a failure inside setDataSource, so the retriever is always
        // released.
        retriever.release()
    }
    coverPath
}
