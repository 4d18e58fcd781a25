package com.alsanex.lipsync.viewmodel

import com.alsanex.lipsync.entity.DigitalCreateInfo
import com.alsanex.lipsync.entity.VoiceCategory
import com.alsanex.lipsync.http.CommonResponse
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.interfacz.IFileStatusListener
import com.alsanex.lipsync.utils.LogUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DigitalViewModel {

    private suspend fun fetchDigitalDetail(digitalNo: String) {
        try {
            val response = RetrofitClient.apiService.getDigitalDetailInfo(digitalNo)

            // Both the result and the error are applied on the main dispatcher.
            withContext(Dispatchers.Main) {
                applyDigitalDetail(response, this@DigitalViewModel)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                error.value = e.message
                LogUtils.d("接口请求---->$e")
            }
        }
    }
    private fun handleCreateInitInfo(
        result: CommonResponse<DigitalCreateInfo>,
        onResult: ((List<VoiceCategory>) -> Unit)?
    ) {
        // On success, frameCount falls back to 3 when greenVideo or its extractCount is absent.
        if (result.isAvailable) {
            // This appends to voiceList rather than replacing it.
            voiceList.addAll(result.data?.voiceCategoryMap ?: emptyList())
            result.data?.authVideo?.let {
                authMaterialNo = it.materialNo
                authVideoPath = it.materialUrl
                authCoverPath.value = it.coverUrl
                ossAuthPath = it.materialUrl
            }
            // 提取视频抽帧张数
            frameCount = result.data?.greenVideo?.extractCount ?: 3
            onResult?.invoke(voiceList)
        } else {
            error.value = result.msg
            // onResult runs on both branches, so a caller always gets a list, which is empty on
            // failure.
            onResult?.invoke(arrayListOf())
        }
    }

    private fun handleCreateInitInfoError(
        e: java.lang.Exception,
        onResult: ((List<VoiceCategory>) -> Unit)?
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
        /**
         * Failure resumes with an empty string instead of throwing, so callers must treat "" as a
         * failed upload.
         */
        override fun fail(requestPath: String, errorCode: Int, message: String) {
            LogUtils.d("上传图片失败："+ message)
            cont.resume(""){}
        }

        override fun progress(requestPath: String, progress: Int) {
        }

        override fun success(requestPath: String, resultPath: String) {
            // Each upload must end in exactly one of success or fail, because resuming the
            // continuation a second time throws IllegalStateException.
            cont.resume(resultPath){}
        }

    }

    private suspend fun requestVideoReview(ossUrls: List<String>): Pair<Boolean, String> {
        // An empty list returns early without calling the service.
        if (ossUrls.isEmpty()) {
            return Pair(false, "链接为空")
        }
        // This never throws. Request errors become (false, message), and (true, "") means the
        // review passed.
        try {
            val response = RetrofitClient.apiService.reviewVideoSafe(ossUrls)
            if (response.isAvailable) {
                return Pair(true, "")
            } else {
                return Pair(false, response.msg)
            }
        } catch (e: java.lang.Exception) {
            LogUtils.d("接口请求---->$e")
            return Pair(false, "视频审核异常")
        }

    }

    /**
     * Logging and onTimeout run only when the returned lambda is invoked.
     */
    private fun uploadTimeoutHandler(onTimeout: () -> Unit): () -> Unit = {
        LogUtils.d("上传任务超时（30秒）")
        onTimeout()
    }

    private fun uploadErrorHandler() = { e: Throwable ->
        LogUtils.d(e.message?:"上传异常")
        error.value = e.message?:"上传失败"
        showLoadingDialog.value = false // 错误回调
    }

}
