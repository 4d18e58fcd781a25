/*
 * Holds the screen state and server calls for creating a digital human, from picking videos to
 * submitting the request. Dialog flags and upload progress are Compose state, and covers, errors
 * and the chosen voice are LiveData. requestCreateInitInfo loads the voice list and any existing
 * auth video. The update methods reset earlier review and upload results and extract a new cover.
 * uploadMaterial validates the inputs, initialises OssFileManager, then runs the upload steps
 * under a 30-second timeout. createDigital sends the OSS paths, cover URLs, auth code, voice code
 * and name collected in the shared fields, so it must run after those fields are filled.
 */
package com.alsanex.lipsync.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.entity.DigitalCreateInfo
import com.alsanex.lipsync.entity.MaterialTabInfo
import com.alsanex.lipsync.event.SelectMaterialEvent
import com.alsanex.lipsync.http.CommonResponse
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.interfacz.IFileStatusListener
import com.alsanex.lipsync.manager.OssFileManager
import com.alsanex.lipsync.ui.ext.TimerTaskController
import com.alsanex.lipsync.ui.ext.runWithTimeoutControl
import com.alsanex.lipsync.utils.AppFileUtils
import com.alsanex.lipsync.utils.LogUtils
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class DigitalViewModel : ViewModel() {

    // 弹窗相关
    //权限申请说明
    val showPermissionDialog = mutableStateOf(false)
    val permissionTip = mutableStateOf("")

    //模拟数字人使用指引
    val showGuideDialog = mutableStateOf(false)
    val showLoadingDialog = mutableStateOf(false)
    val showDigitalNameDialog = mutableStateOf(false)
    val showTimeoutDialog = mutableStateOf(false)

    // 本地文件相关
    var trainVideoPath = ""
    var authVideoPath = ""
    val trainCoverPath = MutableLiveData("")
    val authCoverPath = MutableLiveData("")

    // 其他信息相关
    val error = MutableLiveData<String>()
    val voiceInfo = MutableLiveData<SelectMaterialEvent?>(null)
    val voiceList = ArrayList<MaterialTabInfo>()

    /**
     * -1 means no upload is running. uploadVideoSuspend sets it to 100 on success and back to -1
     * on failure.
     */
    val uploadProgress = mutableIntStateOf(-1) // 假设0-100
    val loadingMessage = mutableStateOf("")
    /**
     * Keeps the controller returned by runWithTimeoutControl so cancelUpload can stop it. It stays
     * null until the first upload starts.
     */
    private var uploadJob: TimerTaskController? = null

    // OSS文件路径
    internal var ossTrainPath: String = ""
    internal var ossAuthPath: String = ""
    internal var humanCoverUrl: String = ""
    internal var authCoverUrl: String = ""

    // 授权码和数字人名称
    var authMaterialNo: String = ""
    var digitalName: String = ""

    /**
     * Reset to false whenever the matching video is replaced.
     */
    internal var trainVideoSafe = false
    internal var authVideoSafe = false

    /**
     * 提交数字人生成数据
     */
    internal fun createDigital() {
        // Any exception thrown by the request is caught and sent to handleCreateDigitalError.
        // Success goes to handleCreateDigitalResponse, and both handlers run on Main.
        viewModelScope.launch {
            try {
                // If no voice has been chosen, this sends an empty string.
                val materialNo = voiceInfo.value?.materialNo.orEmpty()
                val response = RetrofitClient.apiService.submitGenerateDigital(
                    ossTrainPath, // 训练视频地址
                    humanCoverUrl, // 训练视频封面
                    ossAuthPath, // 授权视频地址
                    authCoverUrl, // 授权视频封面
                    authMaterialNo, // 数字人授权码
                    materialNo, // 声音素材编码
                    digitalName, // 数字人名称
                )

                withContext(Dispatchers.Main) {
                    handleCreateDigitalResponse(response)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleCreateDigitalError(e)
                }
            }
        }
    }

    /**
     * 提取参考帧图片
     */
    internal suspend fun extractFrames(context: Context, videoPath: String, count: Int = 3): List<String> {
        return withContext(Dispatchers.IO) {
            extractFramesOnIo(videoPath, context, count)
        }
    }


    private suspend fun extractVideoCover(
        context: Context,
        videoPath: String,
        timeUs: Long = 1_000_000
    ): String = withContext(Dispatchers.IO) {
        extractVideoCoverOnIo(context, videoPath, timeUs)
    }

    private fun generateAuthVideoCover(context: Context) {
        viewModelScope.launch {
            // extractVideoCover switches to IO and returns here on Main, so the LiveData value is
            // set on the main thread.
            authCoverPath.value = extractVideoCover(context, authVideoPath)
        }
    }

    private fun generateTrainVideoCover(context: Context) {
        viewModelScope.launch {
            trainCoverPath.value = extractVideoCover(context, trainVideoPath)
        }
    }

    /**
     * 更新训练视频（拍摄或相册），之前的审核与上传结果作废，再提取封面
     */
    fun updateTrainVideoPath(context: Context, videoPath: String?) {
        // A null path becomes an empty string, which checkTrainVideoPath treats as no video.
        trainVideoPath = videoPath.orEmpty()
        trainVideoSafe = false
        ossTrainPath = ""
        generateTrainVideoCover(context)
    }

    /**
     * 更新授权视频，之前的授权素材、审核与上传结果作废，再提取封面
     */
    fun updateAuthVideoPath(context: Context, videoPath: String?) {
        authVideoPath = videoPath.orEmpty()
        authVideoSafe = false
        ossAuthPath = ""
        // The auth code belongs to the old auth video, so it is cleared together with the path and
        // upload result.
        authMaterialNo = ""
        generateAuthVideoCover(context)
    }

    /**
     * 视频鉴别
     */
    internal suspend fun reviewVideo(videoPath: List<String>): Pair<Boolean, String> {
        return withContext(Dispatchers.IO) {
            reviewVideoOnIo(videoPath)
        }
    }

    /**
     * 上传图片文件到 OSS 文件上传流程
     */
    internal suspend fun uploadImageSuspend(filePath: String? = ""): String = suspendCancellableCoroutine { cont ->
        val listener = UploadImageCallback(cont)
        // A null or blank path never reaches OssFileManager.
        val nonNullFilePath = filePath?.takeIf { it.isNotBlank() }
        if (nonNullFilePath != null) {
            LogUtils.d("上传图片文件路径：$nonNullFilePath")
            // The result comes back through UploadImageCallback. A failed upload resumes with an
            // empty string instead of throwing.
            OssFileManager.uploadFile(File(nonNullFilePath), listener)
        } else {
            // The caller gets this exception at once from the suspend call.
            cont.resumeWithException(Exception("文件路径无效"))
        }
    }

    /**
     * 文件上传接口，路径必填
     */
    internal suspend fun uploadVideoSuspend(filePath: String? = ""): String = suspendCancellableCoroutine { cont ->
        val listener = object : IFileStatusListener {
            override fun success(requestPath: String, resultPath: String) {
                uploadProgress.intValue = 100
                // Resumes with the OSS result path. The empty lambda is the handler for
                // cancellation.
                cont.resume(resultPath) { }
            }

            override fun fail(requestPath: String, errorCode: Int, message: String) {
                LogUtils.d("上传视频失败：$message")
                // Throws in the awaiting coroutine first, then hides the loading dialog, resets
                // progress to -1 and posts the message to error observers.
                cont.resumeWithException(Exception(message))
                showLoadingDialog.value = false
                uploadProgress.intValue = -1
                error.value = message
            }

            override fun progress(requestPath: String, progress: Int) {
                // Progress values from OssFileManager are forwarded unchanged.
                uploadProgress.intValue = progress
            }
        }
        val nonNullFilePath = filePath?.takeIf { it.isNotBlank() }
        if (nonNullFilePath != null) {
            LogUtils.d("上传视频文件路径1：$nonNullFilePath")
            OssFileManager.uploadFile(File(nonNullFilePath), listener)
        } else {
            cont.resumeWithException(Exception("文件路径无效"))
        }
    }

    /**
     * 取消上传
     */
    fun cancelUpload() {
        // Cancels both the timeout-controlled job and the OSS transfer, because stopping one does
        // not stop the other.
        uploadJob?.cancel()
        OssFileManager.cancelTask()
    }

    /**
     * 检查录制视频地址，是否存在
     */
    private fun checkTrainVideoPath(): Boolean {
        return trainVideoPath.isNotBlank()
    }

    /**
     * 检查授权视频地址，是否存在
     */
    private fun checkAuthVideoPath(): Boolean {
        return authVideoPath.isNotBlank()
    }

    /**
     * 检查选择的声音信息
     */
    private fun checkVoiceInfo(): Boolean {
        // True only when a voice is selected and its material number is not blank.
        return !voiceInfo.value?.materialNo.isNullOrBlank()
    }

    /**
     * 检查所有数据是否为空
     */
    fun checkAllPath(): Boolean {
        // Checks run in the order train video, auth video, voice, and the first failure stops the
        // rest.
        return (checkTrainVideoPath() && checkAuthVideoPath() && checkVoiceInfo())
    }

    /**
     * 清除用户生成的缓存数据
     */
    fun clearCache() {
        val context = AppApplication().application
        if (context != null) {
            // Deletes the record, cover and frames folders under the external cache directory.
            AppFileUtils.deleteFile(File(context.externalCacheDir, "record"))
            AppFileUtils.deleteFile(File(context.externalCacheDir, "cover"))
            AppFileUtils.deleteFile(File(context.externalCacheDir, "frames"))
        }
    }

    // 数字人缩略图数量
    internal var frameCount: Int = 3

    /**
     * 获取创建时的系统信息
     */
    fun requestCreateInitInfo(
        onResult: ((ArrayList<MaterialTabInfo>) -> Unit)? = null
    ) {
        LogUtils.d("加载模板编辑信息---requestEditInitInfo")
        viewModelScope.launch {
            try {
                // 1. 发起网络请求
                val response = RetrofitClient.apiService.getDigitalCreateInit()

                // 2. 在主线程处理结果
                withContext(Dispatchers.Main) {
                    // The handler always calls onResult, with the list on success or an empty list
                    // on failure. The error handler does the same.
                    handleCreateInitResponse(response, onResult)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    handleCreateInitError(e, onResult)
                }
            }
        }
    }

    /**
     * 获取数字人详情
     */
    fun getDigitalDetail(digitalNo: String) {
        viewModelScope.launch {
            fetchDigitalDetail(digitalNo)
        }
    }

    /**
     * 提交授权上传流程，30 秒超时控制
     */
    fun uploadMaterial(
        activity: FragmentActivity,
        onTimeout: () -> Unit
    ) {
        // 检查训练视频
        if (!checkTrainVideoPath()) {
            // Each failed check posts its own message and returns before the loading dialog is
            // shown.
            error.value = "请选择训练视频"
            return
        }

        // 检查授权视频
        if (!checkAuthVideoPath()) {
            error.value = "请选择授权视频"
            return
        }

        if (!checkVoiceInfo()) {
            error.value = "请选择配音素材"
            return
        }

        // 校验通过后立即显示 Loading
        showLoadingDialog.value = true
        // 文件存储初始化
        OssFileManager.init(
            activity.toString(),
            activity
        ) { errCode: Int, _: String? ->
            if (errCode == 0) {
                // 30_000 ms is 30 seconds. On timeout the caller's onTimeout runs, and on error
                // uploadMaterialFailure posts the message and hides the loading dialog.
                uploadJob = viewModelScope.runWithTimeoutControl(
                    timeoutMillis = 30_000L,
                    onTimeout = uploadMaterialTimeout(onTimeout),
                    onError = uploadMaterialFailure(),
                    block = uploadMaterialTask(activity)
                )
            } else {
                // 提示初始化存储失败
                error.value = "初始化失败"
                showLoadingDialog.value = false
            }
        }
    }

    private suspend fun fetchDigitalDetail(digitalNo: String) {
        try {
            val response = RetrofitClient.apiService.getDigitalDetailInfo(digitalNo)

            withContext(Dispatchers.Main) {
                applyDigitalDetail(response)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // A failed detail request posts the exception message to error. No detail is
                // applied.
                error.value = e.message
                LogUtils.d("接口请求---->$e")
            }
        }
    }
    private fun handleCreateInitResponse(
        result: CommonResponse<DigitalCreateInfo>,
        onResult: ((ArrayList<MaterialTabInfo>) -> Unit)?
    ) {
        if (result.isAvailable) {
            // This replaces the contents of voiceList.
            voiceList.clear()
            // If data is null, voiceList is left empty.
            voiceList.addAll(result.data?.voiceCategoryMap ?: emptyList())
            // When the server already has an auth video, its URL fills both authVideoPath and
            // ossAuthPath. checkAuthVideoPath then passes without a local recording, and the OSS
            // path is already set.
            result.data?.authVideo?.let {
                authMaterialNo = it.materialNo
                authVideoPath = it.materialUrl
                authCoverPath.value = it.coverUrl
                ossAuthPath = it.materialUrl
            }
            // 提取视频抽帧张数
            frameCount = result.data?.greenVideo?.extractCount ?: 3
            // Passes the same voiceList instance the ViewModel holds, not a copy.
            onResult?.invoke(voiceList)
        } else {
            error.value = result.msg
            // On failure the callback gets a new empty list, and voiceList keeps its earlier
            // contents.
            onResult?.invoke(arrayListOf())
        }
    }

    private fun handleCreateInitError(
        e: java.lang.Exception,
        onResult: ((ArrayList<MaterialTabInfo>) -> Unit)?
    ) {
        error.value = e.message
        onResult?.invoke(arrayListOf())
        LogUtils.d("接口请求---->$e")
    }

    /**
     * 静态内部类，用于处理文件上传回调。
     *
     * 该类实现了IFileStatusListener接口，用于在文件上传成功、失败或进度更新时处理回调逻辑。
     * 通过CancellableContinuation来控制协程的恢复，以实现异步任务的等待和结果获取。
     *
     * @param cont 一个CancellableContinuation，用于在上传完成后恢复协程。
     */
    class UploadImageCallback(private val cont: CancellableContinuation<String>) :
             IFileStatusListener {
        override fun fail(requestPath: String, errorCode: Int, message: String) {
            LogUtils.d("上传图片失败："+ message)
            cont.resume(""){}
        }

        /**
         * Image upload progress is ignored.
         */
        override fun progress(requestPath: String, progress: Int) {
        }

        override fun success(requestPath: String, resultPath: String) {
            cont.resume(resultPath){}
        }

    }

    private suspend fun reviewVideoOnIo(ossUrls: List<String>): Pair<Boolean, String> {
        // An empty list returns a failure pair without calling the server.
        if (ossUrls.isEmpty()) {
            return Pair(false, "链接为空")
        }
        try {
            val response = RetrofitClient.apiService.reviewVideoSafe(ossUrls)
            // The Boolean says whether the review passed. On a server rejection the string carries
            // the server's message.
            if (response.isAvailable) {
                return Pair(true, "")
            } else {
                return Pair(false, response.msg)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.d("接口请求---->$e")
            // Any exception becomes a failure pair with a fixed message, so reviewVideo reports
            // request errors through its result and does not throw them.
            return Pair(false, "视频审核异常")
        }

    }

    /**
     * Returns a lambda instead of running anything. runWithTimeoutControl calls it when the
     * 30-second limit passes.
     */
    private fun uploadMaterialTimeout(onTimeout: () -> Unit): () -> Unit = {
        LogUtils.d("上传任务超时（30秒）")
        onTimeout()
    }

    /**
     * Wraps uploadMaterialSteps as the suspend block that runWithTimeoutControl runs.
     */
    private fun uploadMaterialTask(activity: FragmentActivity): suspend () -> Unit = {
        uploadMaterialSteps(activity)
    }

    /**
     * When the exception has no message, the log falls back to "upload exception" and the error
     * text to "upload failed".
     */
    private fun uploadMaterialFailure() = { e: Throwable ->
        LogUtils.d(e.message?:"上传异常")
        error.value = e.message?:"上传失败"
        showLoadingDialog.value = false // 错误回调
    }
}
