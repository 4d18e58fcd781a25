/*
 * Samples frameCount evenly spaced frames from a local video on the IO dispatcher and saves each
 * one as a JPEG in a frames folder under the external cache. It returns the paths in time order. A
 * blank path, a non-positive duration or any exception yields an empty list, and frames that fail
 * to decode are skipped.
 */
package com.alsanex.lipsync.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * 抽帧方法：从视频中均匀提取指定数量的帧
 * @param videoPath 视频文件完整路径
 * @param context 用于读取视频和获取缓存目录
 * @param frameCount 抽取帧数量
 * @return 返回一个列表，包含提取出来的图片文件路径
 */
suspend fun extractFramesOnIo(videoPath: String?, context: Context, frameCount: Int): List<String> = withContext(Dispatchers.IO) {
    if (videoPath.isNullOrBlank()) return@withContext emptyList()
    
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(context, Uri.fromFile(File(videoPath)))
        
        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        val durationMs = durationStr?.toLongOrNull() ?: 0L

        if (durationMs <= 0) {
            return@withContext emptyList()
        }

        // maxOf avoids division by zero, and when frameCount is zero or negative the loop below
        // does not run. For example, 10,000 ms and 4 frames give 2,500,000 us per slot.
        val intervalUs = (durationMs * 1000) / maxOf(frameCount, 1)
        val framePaths = mutableListOf<String>()

        for (i in 0 until frameCount) {
            // Each sample is taken from the middle of its slot, which in that example gives
            // 1,250,000, 3,750,000, 6,250,000 and 8,750,000 us.
            val timeUs = i * intervalUs + intervalUs / 2
            // 取最接近该时间点的帧
            val frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST) ?: continue
            
            //使用 externalCacheDir，确保目录存在
            val cacheDir = File(context.externalCacheDir, "frames").apply {
                if (!exists()) mkdirs()
            }
            // The index suffix keeps names distinct within one call even when the millisecond
            // repeats.
            val file = File(cacheDir, "${System.currentTimeMillis()}_$i.jpg")
            
            FileOutputStream(file).use { out ->
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            framePaths.add(file.absolutePath)
        }

        framePaths
    } catch (e: Exception) {
        // Frames already written stay on disk even though an empty list is returned.
        e.printStackTrace()
        emptyList()
    } finally {
        retriever.release()
    }
}
