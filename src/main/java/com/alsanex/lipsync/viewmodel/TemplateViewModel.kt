/*
 * Keeps the state for the template list and work detail screens, downloads a work video, copies it
 * into the device gallery, and deletes works or materials through the API service. Network calls
 * run in viewModelScope and switch to the main dispatcher before they call back or set LiveData. A
 * download suspends its caller until the download task reports its end. The generated file name
 * kept in mFileName becomes the gallery display name, so saveVideoToGallery is meant to follow
 * downloadWork. pageIndex is shared by loadTemplates and useFromHomeData, and each of them can
 * advance it.
 */
package com.alsanex.lipsync.viewmodel

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.efs.sdk.base.core.util.NetworkUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.constant.DataViewState
import com.alsanex.lipsync.constant.DownloadStatus
import com.alsanex.lipsync.download.OkDownloadUtil
import com.alsanex.lipsync.entity.HomeTemplateInfo
import com.alsanex.lipsync.entity.MaterialDetailInfo
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.utils.AppFileUtils
import com.alsanex.lipsync.utils.LogUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class TemplateViewModel : ViewModel() {

    private val _loading = mutableStateOf(DataViewState.LOADING)
    val loading: State<DataViewState> = _loading

    val detailData = MutableLiveData<MaterialDetailInfo>()

    /**
     * Becomes true once a loadTemplates attempt finishes, whether it succeeded or not, or when
     * useFromHomeData reuses data that was already loaded.
     */
    var isRequested = mutableStateOf(false)

    var hasSaved = false

    val error = MutableLiveData<String>()

    /**
     * The 1-based page that loadTemplates asks for next. A refresh resets it to 1.
     */
    var pageIndex = 1

    /**
     * The task in flight. It is cancelled when the suspended download coroutine is cancelled or
     * when the ViewModel is cleared.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Download percentage, from 0 to 100, written by the listener's progress callback.
     */
    val progress = mutableIntStateOf(0)
    /**
     * Empty until a download starts. It is then reused as DISPLAY_NAME when the video is saved to
     * the gallery.
     */
    private var mFileName : String = ""
    private var mFilePath : String = ""

    /**
     * Does nothing below Android 10. listFiles returns null for a missing directory, and the safe
     * call then skips deletion.
     */
    private fun deleteCache() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
            // Only earlier downloads ("<ts>_work.mp4") go; the rest of the directory is kept.
            File(getDownloadPathDir()).listFiles { file -> file.name.endsWith("_work.mp4") }
                ?.forEach { AppFileUtils.deleteFile(it) }
        }
    }

    /**
     * A null or empty url is returned unchanged. Any other url gives
     * "<currentTimeMillis>_work.mp4", and the url text itself is not part of the name.
     */
    private fun getDownloadName(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        return "${System.currentTimeMillis()}_work.mp4"
    }

    /**
     * App-specific external files directory with a trailing separator, or an empty string when
     * getApplication returns null.
     */
    private fun getDownloadPathDir(): String {
        val context = AppApplication().getApplication()
        return if (context != null) {
            context.getExternalFilesDir(null).toString() + File.separator
        } else ""
    }

    /**
     * onResult always runs on the main thread. An empty url or no connection reports ERROR and
     * returns without suspending. Otherwise it reports DOWNLOADING at start and then exactly one
     * of SUCCESS (message is the file path), CANCEL or FAILED.
     */
    private suspend fun httpDownload(
        url: String?,
        onResult: (DownloadStatus, String) -> Unit
    ) {
        if (TextUtils.isEmpty(url)) {
            withContext(Dispatchers.Main) { onResult.invoke(DownloadStatus.ERROR, "下载地址为空") }
            return
        }
        if (!NetworkUtil.isConnected(AppApplication().getApplication())) {
            withContext(Dispatchers.Main) { onResult.invoke(DownloadStatus.ERROR, "网络连接失败") }
            return
        }
        // getDownloadName only returns null for an empty url, which was rejected above, so the
        // stored name is the timestamp name.
        mFileName = getDownloadName(url).toString()
        mFilePath = getDownloadPathDir()

        // Runs after mFilePath is set and before the task starts. On Android 10+ it clears the
        // earlier downloaded works from the directory the download writes into.
        deleteCache()

        // The coroutine stays suspended until taskEnd resumes it. If the caller is cancelled
        // first, the task is cancelled too.
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation { downloadTask?.cancel() }
            downloadTask = OkDownloadUtil.startDownloadTask(
                url,
                mFilePath,
                mFileName,
                object : DownloadListener1() {

                    override fun taskStart(task: DownloadTask, model: Listener1Model) {
                        // Posts to main through a standalone scope that is not tied to
                        // viewModelScope, so the callback still runs after the ViewModel is
                        // cleared.
                        CoroutineScope(Dispatchers.Main).launch {
                            onResult.invoke(DownloadStatus.DOWNLOADING,"开始下载")
                        }
                    }

                    override fun connected(
                        task: DownloadTask,
                        blockCount: Int,
                        currentOffset: Long,
                        totalLength: Long
                    ) {

                    }

                    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                        val total = totalLength
                        // A total length of 0 means the size is unknown. Returning here avoids a
                        // division by zero and leaves the last percentage in place.
                        if (total == 0L) return
                        // It multiplies before dividing so integer division keeps precision. Long
                        // arithmetic avoids overflow. Example: 2,500,000 of 10,000,000 bytes gives
                        // 250,000,000 / 10,000,000 = 25.
                        val progressValue = (currentOffset* 100 / total).toInt()
                        progress.intValue = progressValue
                    }

                    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {

                    }

                    override fun taskEnd(
                        task: DownloadTask,
                        cause: EndCause,
                        e: Exception?,
                        model: Listener1Model
                    ) {
                        // Any end cause other than COMPLETED or CANCELED, such as an error, counts
                        // as FAILED. On success a missing file gives an empty path.
                        val (status, msg) = when (cause) {
                            EndCause.COMPLETED ->
                                Pair(DownloadStatus.SUCCESS, task.file?.path ?: "")

                            EndCause.CANCELED ->
                                Pair(DownloadStatus.CANCEL, "下载取消")

                            else ->
                                Pair(DownloadStatus.FAILED, "下载失败")
                        }

                        CoroutineScope(Dispatchers.Main).launch {
                            onResult.invoke(status, msg)
                        }
                        // Lets downloadWork return. The result callback was only queued on main,
                        // so it may run after the caller resumes. The empty handler adds nothing
                        // if the caller was already cancelled.
                        cont.resume(Unit) { }
                    }
                }
            )
        }
    }

    /**
     * Suspends until the download ends or fails early. Results arrive only through onResult.
     */
    suspend fun downloadWork(url: String?, onResult: (DownloadStatus, String) -> Unit) {
        httpDownload(url, onResult)
    }

    override fun onCleared() {
        downloadTask?.cancel()
        super.onCleared()
    }

    /**
     * Sends a one-item list. A server rejection passes the server's message, and any thrown
     * exception yields false with a fixed message. Both outcomes are delivered on main.
     */
    fun deleteDigital(materialNo: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.deleteMaterials(listOf(materialNo))
                withContext(Dispatchers.Main) {
                    if (response.isAvailable) {
                        LogUtils.d("删除数字人成功")
                        onResult(true, "删除成功")
                    } else {
                        LogUtils.d("删除数字人失败")
                        onResult(false, response.msg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    LogUtils.d("删除数字人失败---->$e")
                    onResult(false, "删除失败")
                }
            }
        }
    }

    fun deleteWork(type: String?, workNo: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            try {
                // A null type is sent as an empty string.
                val response = RetrofitClient.apiService.deleteWorks(type ?: "", listOf(workNo))
                withContext(Dispatchers.Main) {
                    if (response.isAvailable) {
                        LogUtils.d("删除作品成功")
                        onResult(true, "删除成功")
                    } else {
                        LogUtils.d("删除作品失败")
                        onResult(false, response.msg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    LogUtils.d("删除作品失败---->$e")
                    onResult(false, "删除失败")
                }
            }
        }
    }

    /**
     * Error codes: 1002 for no connection, reported right away on the caller's thread; 1001 for a
     * thrown exception; otherwise the server's code. On success detailData gets the detail, which
     * can be null if the response has no data.
     */
    fun loadTemplateDetail(
        workNo: String,
        onError: (Int, String) -> Unit = { _, _ -> }
    ) {
        LogUtils.d("加载模板详情---loadTemplateDetail")
        if (!NetworkUtil.isConnected(AppApplication().getApplication())) {
            onError(1002, "网络连接失败")
            return
        }

        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.getWorkDetailInfo(workNo)
                withContext(Dispatchers.Main) {
                    if (response.isAvailable) {
                        detailData.value = response.data?.detail
                    } else {
                        onError(response.code, response.msg)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onError(1001, "加载失败")
                    LogUtils.d("接口请求---->$e")
                }
            }
        }
    }

    fun loadTemplates(
        type: Int = 0,
        isRefresh: Boolean = false,
        onComplete: (List<HomeTemplateInfo>, Boolean) -> Unit = { _, _ -> },
        onError: (Int, String) -> Unit = { _, _ -> }
    ) {
        LogUtils.d("加载模板数据---loadTemplates")
        if (!NetworkUtil.isConnected(AppApplication().getApplication())) {
            onError(1002, "网络连接失败")
            return
        }

        // Resetting before launch means the request below always reads the page index chosen here.
        if (isRefresh) {
            pageIndex = 1
        }
        LogUtils.d("加载第${pageIndex}页")
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.getHomeInfo(type, pageIndex)
                withContext(Dispatchers.Main) {
                    if (response.isAvailable) {
                        val list = response.data?.list ?: emptyList()
                        val page = response.data?.nextPage ?: 0
                        // A negative nextPage marks the last page. For example, nextPage 3 gives
                        // onComplete(list, false) and pageIndex goes up by one. nextPage -1 gives
                        // onComplete(list, true) and pageIndex stays the same. Missing data reads
                        // as 0, so the list is not final and pageIndex does not move.
                        onComplete(list, page < 0)
                        if (page > 0) {
                            pageIndex++
                        }
                    } else {
                        onError(response.code, response.msg)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onError(1001, "加载失败")
                    LogUtils.d("接口请求---->$e")
                }
            } finally {
               // Runs after success, failure or cancellation, so the screen can stop waiting for a
               // first response.
               isRequested.value = true
            }
        }
    }

    /**
     * Does blocking file and resolver I/O on the caller's thread. It returns the new MediaStore
     * Uri, or null when context is null, insert fails, or copying throws. On Android 10+ the row
     * is created pending under Movies and released after the copy.
     */
    fun saveVideoToGallery(context: Context?, path: String): Uri? {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, mFileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }

        val resolver = context?.contentResolver
        val uri: Uri? = resolver?.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)

        if (resolver != null && uri != null) {
            try {
                // If openOutputStream returns null, nothing is copied, yet the Uri is still
                // returned.
                resolver.openOutputStream(uri)?.use { output ->
                    FileInputStream(File(path)).use { input ->
                        input.copyTo(output)
                    }
                }

                // Mark video as available
                contentValues.clear()
                // The values were cleared first so that only IS_PENDING is written back. Below
                // Android 10 the row was never pending, so no update is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                }

                return uri
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.d("保存视频到相册失败---->$e")
                // Removes the partly written row so no broken entry stays in the gallery.
                resolver.delete(uri, null, null)
            }
        }
        return null
    }

    /**
     * Marks the list as loaded without a request. When list data is reused, pageIndex moves on so
     * the next loadTemplates asks for the page after the one already shown.
     */
    fun useFromHomeData(isDetailData: Boolean) {
        isRequested.value = true
        if (!isDetailData) pageIndex++
    }
}
