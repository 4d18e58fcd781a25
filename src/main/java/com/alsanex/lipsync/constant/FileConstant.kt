package com.alsanex.lipsync.constant

import com.alsanex.lipsync.AppApplication
import java.io.File

/** Where recorded videos are written. */
object FileConstant {
    /** A new file under the app's cache for each recording of [type]. */
    fun getRecordFilePath(type: RecordType): String {
        val dir = File(AppApplication().application.cacheDir, "record")
        dir.mkdirs()
        return File(dir, "${type.name.lowercase()}_${System.currentTimeMillis()}.mp4").absolutePath
    }
}
