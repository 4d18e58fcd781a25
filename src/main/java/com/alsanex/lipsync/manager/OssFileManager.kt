/*
 * Uploads local files and content URIs to an OSS bucket with short-lived STS credentials fetched
 * through RetrofitClient, and reports progress, a public URL or an error code to listeners keyed
 * by path. A caller first calls init with a screen path and a lifecycle owner; init attaches an
 * observer and requests credentials. Uploads that arrive before the OSSClient exists wait in
 * queues, and initOssClient replays them once credentials arrive. Each upload gets an object name
 * built from a uid or the file name, a timestamp and a media suffix, and finishes through the
 * SDK's async callbacks. Listeners sit in fileCallbackMap and are grouped by screen path so that
 * onDestroy and release can drop them.
 */
package com.alsanex.lipsync.manager

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.drarorix.statics.utils.StaticsPackageUtils
import com.efs.sdk.base.core.util.NetworkUtil
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.entity.OssTokenEntity
import com.alsanex.lipsync.http.CommonResponse
import com.alsanex.lipsync.http.RetrofitClient
import com.alsanex.lipsync.interfacz.FileLifeCallback
import com.alsanex.lipsync.interfacz.FileLifeObserver
import com.alsanex.lipsync.interfacz.IFileStatusListener
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.MediaTypeUtil
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A singleton, so every screen shares one client, one credential set and one pair of wait queues;
 * it is also the FileLifeCallback for each observer it creates.
 */
object OssFileManager : FileLifeCallback {
    /**
     * Null until initOssClient builds it; uploadFile treats null as the signal to queue the item
     * and request credentials, and release sets it back to null.
     */
    private var ossClient: OSSClient? = null
    /**
     * Keeps a second credential request from starting while one is in flight; it is set before the
     * launch and cleared when the response or the error arrives.
     */
    private var isRequestSts = false
    /**
     * The latest credential response, which supplies the bucket, endpoint, upload directory and
     * keys; getFederationToken may replace it when it is close to expiry.
     */
    private var mConfigEntity: OssTokenEntity? = null
    /**
     * These codes are passed as the code argument of IFileStatusListener.fail to tell the caller
     * which step stopped the upload.
     */
    private const val UPLOAD_BUCKET_EMPTY = -105
    private const val UPLOAD_RESULT_FAIL = -109
    private const val UPLOAD_URL_EMPTY = -5

    private const val ERROR_RESULT_URL = -108

    /**
     * Holds only the most recently started upload, so cancelTask and release cancel that one
     * alone.
     */
    private var task: OSSAsyncTask<PutObjectResult>? = null
    /**
     * Also embedded in the ClientException thrown by getFederationToken when no configuration is
     * loaded.
     */
    private const val UPLOAD_TOKEN_INVALID = 107

    /**
     * The screen path from the latest init call; every later upload is recorded under it in
     * activityPathMap.
     */
    private var mActivityPath = ""

    /**
     * activityPath 对应的 observer
     */
    private val obServerMap: MutableMap<String, FileLifeObserver> = mutableMapOf()

    /**
     * activityPath 对应的 file/uri path
     */
    private val activityPathMap: MutableMap<String, MutableList<String>> = mutableMapOf()


    /**
     * 等待 OSSClient 初始化后再上传的文件
     */
    private val waitUploadList = ArrayList<File>()

    /**
     * 等待 OSSClient 初始化后再上传的 uri
     */
    private val waitUploadUri = ArrayList<Uri>()
    private const val GET_OSS_CONFIG_ERROR = -6
    private const val NETWORK_ERROR = -3

    /**
     * Uses IO with a plain Job, but requestUploadSts launches on Dispatchers.Main, so credential
     * handling and initOssClient run on the main thread.
     */
    private val backgroundScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * key -> file path / uri
     */
    val fileCallbackMap = ConcurrentHashMap<String, IFileStatusListener>()

    /**
     * Turns the SDK's byte counts into a whole percentage; curProgress is shared by the callbacks
     * of one upload, so the log line appears only when the percentage changes.
     */
    private fun onFileUploadProgress(
        curProgress: Ref.IntRef,
        callback: WeakReference<IFileStatusListener?>,
        file: File,
        request: PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        // The multiplication by 100 happens in Long before the division. For example, 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        val progress: Int = (100 * currentSize / totalSize).toInt()
        if (curProgress.element != progress) {
            LogUtils.d("上传进度progress: $progress")
            curProgress.element = progress
        }
        // Sent on every SDK callback, even when the percentage is unchanged.
        notifyProgress(callback, file.path, curProgress.element)
    }

    /**
     * Uses the same percentage formula as files, without change tracking, and is keyed by the URI
     * string.
     */
    @JvmStatic
    fun onUriUploadProgress(
        callback: WeakReference<IFileStatusListener?>,
        uri: Uri,
        request: PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        val progress: Int = (100 * currentSize / totalSize).toInt()
        notifyProgress(callback, uri.toString(), progress)
    }

    /**
     * Picks the suffix from the media type, not from the real extension: any video becomes .mp4,
     * any image becomes .jpg, and anything else gets no suffix.
     */
    private fun getFileSuffix(path: String): String {
        return if (MediaTypeUtil.isVideo(path)) {
            ".mp4"
        } else if (MediaTypeUtil.isImage(path)) {
            ".jpg"
        } else ""
    }

    /**
     * Returns empty when no configuration is loaded, and object names then start with a slash.
     */
    private fun getUploadDir(): String {
        return mConfigEntity?.uploadPath ?: ""
    }

    /**
     * 初始化OSSClient。
     */
    private fun initOssClient() {
        // With an invalid token, every queued file and URI fails with UPLOAD_TOKEN_INVALID and
        // both queues are cleared without building a client.
        if (mConfigEntity != null && !mConfigEntity!!.isValid) {
            LogUtils.d("oss token 无效")
            waitUploadList.forEach { file ->
                fileCallbackMap[file.path]?.fail(file.path, UPLOAD_TOKEN_INVALID, "oss token 无效")
            }
            waitUploadList.clear()
            waitUploadUri.forEach { uri ->
                fileCallbackMap[uri.toString()]?.fail(uri.toString(), UPLOAD_TOKEN_INVALID, "oss token 无效")
            }
            waitUploadUri.clear()
            return
        }
        // The SDK calls getFederationToken whenever it needs signing credentials; this override
        // answers from mConfigEntity.
        val credentialProvider: OSSAuthCredentialsProvider =
            object : OSSAuthCredentialsProvider("") {
                @Throws(ClientException::class)
                override fun getFederationToken(): OSSFederationToken? {
                    LogUtils.d("getFederationToken1")
                    if (mConfigEntity == null) {
                        throw ClientException("ErrorCode: $UPLOAD_TOKEN_INVALID")
                    }
                    // The SDK asks again when its token is five minutes from expiring; a stored
                    // token that close to expiry is then replaced by a fresh STS answer.
                    val stored = OSSFederationToken("", "", "", mConfigEntity?.credentials?.expiration ?: "")
                    if (stored.expiration - 5 * 60 <= DateUtil.getFixedSkewedTimeMillis() / 1000) {
                        // runBlocking holds the SDK's calling thread until getOssToken returns;
                        // any error or rejected answer leaves the old configuration in place.
                        val fresh = try { runBlocking { RetrofitClient.apiService.getOssToken() } } catch (e: Throwable) { null }
                        if (fresh != null && fresh.isAvailable()) mConfigEntity = fresh.data
                    }
                    // Read after the possible refresh, so the returned token reflects the new
                    // configuration; missing fields become empty strings.
                    val accessKeyId: String =
                        mConfigEntity?.credentials?.accessKeyId ?: ""
                    val secretKeyId = mConfigEntity?.credentials?.accessKeySecret ?: ""
                    val token = mConfigEntity?.credentials?.securityToken ?: ""
                    val expiration = mConfigEntity?.credentials?.expiration ?: ""
                    LogUtils.d("getFederationToken2")
                    return OSSFederationToken(accessKeyId, secretKeyId, token, expiration)
                }
            }
        // ossClient is assigned before the queues are drained so that the replayed uploadFile
        // calls start uploads instead of queuing into the list being iterated.
        ossClient =
            OSSClient(
                AppApplication().application,
                mConfigEntity?.endpoint,
                credentialProvider
            )
        isRequestSts = false
        // The listeners come from fileCallbackMap, where uploadFile stored them when it queued the
        // item; an item queued without a listener replays with null.
        waitUploadList.forEach { file -> uploadFile(file, fileCallbackMap[file.path]) }
        waitUploadList.clear()
        waitUploadUri.forEach { file -> uploadFile(file, fileCallbackMap[file.toString()]) }
        waitUploadUri.clear()
    }

    /**
     * These notify helpers read the weak reference when they are called, so a listener that has
     * already been collected is skipped.
     */
    private fun notifyFail(
        callback: WeakReference<IFileStatusListener?>,
        path: String,
        code: Int,
        msg: String
    ) {
        callback.get()?.fail(path, code, msg)
    }

    private fun notifyProgress(
        callback: WeakReference<IFileStatusListener?>,
        path: String,
        progress: Int
    ) {
        callback.get()?.progress(path, progress)
    }

    private fun notifySuccess(
        callback: WeakReference<IFileStatusListener?>,
        path: String,
        url: String
    ) {
        callback.get()?.success(path, url)
    }

    /**
     * 请求sts
     */
    private fun requestUploadSts(h: ((code: Int, msg: String) -> Unit)? = null) {
        // A request already in flight absorbs this call, and the h of a skipped call is never
        // invoked.
        if (isRequestSts) {
            return
        }
        isRequestSts = true
        // getOssToken is called as a suspend function, and any exception becomes a null result.
        backgroundScope.launch(Dispatchers.Main) {
            val result: CommonResponse<OssTokenEntity>? = try {
                RetrofitClient.apiService.getOssToken()
            } catch (e: Throwable) {
                null
            }
            if (result != null) {
                isRequestSts = false
                // On success the configuration is stored, h receives 0, and initOssClient builds
                // the client and replays the queued uploads.
                if (result.isAvailable()) {
                    mConfigEntity = result.data
                    h?.invoke(0, "获取oss配置成功")
                    initOssClient()
                    return@launch
                } else {
                    // A rejected response fails every listener in fileCallbackMap, not only the
                    // queued ones, with the server's code and message.
                    fileCallbackMap.forEach {
                        it.value.fail(it.key, result.code, result.msg)
                    }
                    h?.let {
                        it(result.code, result.msg)
                        return@launch
                    }
                }
            }
            // When getOssToken threw, every registered listener and h receive
            // GET_OSS_CONFIG_ERROR.
            isRequestSts = false
            fileCallbackMap.forEach { it.value.fail(it.key, GET_OSS_CONFIG_ERROR, "获取oss配置失败") }
            h?.let { it(GET_OSS_CONFIG_ERROR, "获取oss配置失败") }
        }
    }

    /**
     * Needs ossClient and mConfigEntity to be set, which uploadFile checks first; the request
     * reads the file by path and enables CRC64 checking.
     */
    private fun startUpload(
        reference: WeakReference<IFileStatusListener?>,
        objectName: String,
        file: File
    ) {
        // 构造上传请求。
        val put =
            PutObjectRequest(
                mConfigEntity?.bucketName,
                objectName,
                file.path
            )
        // One IntRef per upload holds the last logged percentage.
        val curProgress = Ref.IntRef()
        // 设置上传过程回调
        put.setCRC64(OSSRequest.CRC64Config.YES)
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            onFileUploadProgress(curProgress, reference, file, request, currentSize, totalSize)
        }
        // If ossClient is null, no request is sent and task becomes null.
        task = ossClient?.asyncPutObject(put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    LogUtils.d("上传onSuccess")
                    // The URL is the bucket's public URL for the object; a blank result is
                    // reported as ERROR_RESULT_URL, with the blank text as the message.
                    val url =
                        (ossClient?.presignPublicObjectURL(
                            mConfigEntity?.bucketName,
                            objectName
                        )) ?: ""
                    if (url.isNotBlank()) {
                        notifySuccess(reference, file.path, url)
                        LogUtils.d("onSuccess: url $url")
                    } else {
                        LogUtils.d("onFail:  $ERROR_RESULT_URL")
                        notifyFail(reference, file.path, ERROR_RESULT_URL, url)
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest, clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    LogUtils.d("上传onFailure")
                    // 请求异常。
                    var msg = clientException?.toString()
                    if (msg.orEmpty().isBlank()) {
                        msg = serviceException?.toString()
                    }
                    LogUtils.d(msg)
                    notifyFail(reference, file.path, UPLOAD_RESULT_FAIL, msg.toString())
                    if (task?.isCanceled == true) {
                        LogUtils.d("oss文件上传任务已取消")
                    }
                }
            })
    }

    /**
     * Follows the same flow as the file version, but the SDK reads the content from the URI and
     * progress goes through onUriUploadProgress.
     */
    private fun startUpload(
        reference: WeakReference<IFileStatusListener?>,
        objectName: String,
        uri: Uri
    ) {
        // 构造上传请求。
        val put =
            PutObjectRequest(mConfigEntity?.bucketName, objectName, uri)
        // 设置上传过程回调
        put.setCRC64(OSSRequest.CRC64Config.YES)
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            onUriUploadProgress(reference, uri, request, currentSize, totalSize)
        }
        task = ossClient?.asyncPutObject(put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    val url =
                        (ossClient?.presignPublicObjectURL(
                            mConfigEntity?.bucketName,
                            objectName
                        )) ?: ""
                    if (url.isNotBlank()) {
                        notifySuccess(reference, uri.toString(), url)
                        LogUtils.d("onSuccess: url $url")
                    } else {
                        notifyFail(reference, uri.toString(), ERROR_RESULT_URL, url)
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest, clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // 请求异常。
                    var msg = clientException?.toString()
                    if (msg.orEmpty().isBlank()) {
                        msg = serviceException?.toString()
                    }
                    LogUtils.d(msg)
                    notifyFail(reference, uri.toString(), UPLOAD_RESULT_FAIL, msg.toString())
                    if (task?.isCanceled == true) {
                        LogUtils.d("oss文件上传任务已取消")
                    }
                }
            })
    }

    /**
     * 取消上传任务。
     */
    fun cancelTask() {
        // Items still waiting for a client are not affected.
        task?.cancel()
    }

    /**
     * 必须初始化
     */
    fun init(
        activityPath: String,
        owner: LifecycleOwner,
        h: ((Int, String) -> Unit)? = null
    ) {
        // A blank path is rejected with code -1 before any state changes.
        if (activityPath.isBlank()) {
            h?.invoke(-1, "activityPath is empty")
            return
        }
        mActivityPath = activityPath
        // The observer is keyed by path so that onDestroy can find and detach it.
        val obServer = FileLifeObserver(activityPath, this)
        obServerMap[mActivityPath] = obServer
        owner.lifecycle.addObserver(obServer)
        // Credentials are requested on every init unless a request is already running; h receives
        // the outcome.
        requestUploadSts(h)
    }

    /**
     * Drops the listeners for every path uploaded while this screen path was current, then
     * detaches its observer.
     */
    override fun onDestroy(activityPath: String, owner: LifecycleOwner) {
        activityPathMap[activityPath]?.forEach {
            fileCallbackMap.remove(it)
        }
        activityPathMap.remove(activityPath)
        val server = obServerMap.remove(activityPath)
        if (server != null) {
            owner.lifecycle.removeObserver(server)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        activityPathMap.clear()
        obServerMap.clear()
        fileCallbackMap.clear()
        waitUploadList.clear()
        // Once the client is gone, the next upload queues its item and requests credentials again.
        task?.cancel()
        ossClient = null
    }

    /**
     * file 上传文件
     */
    fun uploadFile(
        pathFile: File?,
        listener: IFileStatusListener?
    ) {
        LogUtils.d("开始上传文件")
        // The SDK callbacks get only a weak reference, so the listener stays reachable through
        // fileCallbackMap or through the caller.
        val reference = WeakReference(listener)
        val path = pathFile?.path.orEmpty()
        // The path is recorded under the current screen path for onDestroy, and a path already
        // listed is not added again.
        activityPathMap[mActivityPath]?.let {
            if (!it.contains(path)) {
                it += path
            }
        } ?: activityPathMap.put(
            mActivityPath, mutableListOf(path)
        )

        // Null or blank input fails with UPLOAD_URL_EMPTY and an empty path.
        if (pathFile == null || path.isBlank()) {
            notifyFail(reference, "", UPLOAD_URL_EMPTY, "")
            return
        }
        // When the device is offline, the upload fails at once with NETWORK_ERROR instead of being
        // queued.
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            notifyFail(reference, path, NETWORK_ERROR, "")
            return
        }

        // Stored before the client check so that a queued upload can find its listener when
        // initOssClient replays it.
        listener?.let {
            fileCallbackMap[path] = listener
        }

        // Without a client the file waits in waitUploadList, and requestUploadSts ignores the call
        // if a request is already running.
        if (ossClient == null) {
            waitUploadList += pathFile
            requestUploadSts()
            return
        }
        if (mConfigEntity == null || TextUtils.isEmpty(mConfigEntity?.bucketName)) {
            notifyFail(reference, "", UPLOAD_BUCKET_EMPTY, "")
            return
        }
        // For example, with a blank uid, clip.final.mp4 is cut at its first dot to clip. With
        // upload directory media at 1000 ms, the object becomes media/clip_1000.mp4 if
        // MediaTypeUtil sees a video.
        var name = StaticsPackageUtils.getUid()
        if (name.isBlank()) {
            name = pathFile.name
            val index = name.indexOf(".")
            if (index != -1) {
                name = name.substring(0, index)
            }
        }
        val nowTime = System.currentTimeMillis()
        name = "${getUploadDir()}/${name}_${nowTime}${getFileSuffix(path)}"
        LogUtils.d("uploadFile: name $name")
        startUpload(reference, name, pathFile)
    }

    /**
     * uri 上传文件
     */
    private fun uploadFile(
        uri: Uri?,
        listener: IFileStatusListener?
    ) {
        val reference = WeakReference(listener)
        // Mirrors the file flow (record, check, register, then queue or upload) under the key
        // uri.toString().
        activityPathMap[mActivityPath]?.let {
            if (!it.contains(uri.toString())) {
                it.add(uri.toString())
            }
        } ?: activityPathMap.put(mActivityPath, mutableListOf(uri.toString()))

        if (uri == null) {
            notifyFail(reference, "", UPLOAD_URL_EMPTY, "")
            return
        }
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            notifyFail(reference, uri.toString(), NETWORK_ERROR, "")
            return
        }
        listener?.let {
            fileCallbackMap[uri.toString()] = listener
        }

        if (ossClient == null) {
            waitUploadUri.add(uri)
            requestUploadSts()
            return
        }
        if (mConfigEntity == null || TextUtils.isEmpty(mConfigEntity?.bucketName)) {
            notifyFail(reference, "", UPLOAD_BUCKET_EMPTY, "")
            return
        }
        var name = StaticsPackageUtils.getUid()
        if (name.isBlank()) {
            // Falls back to the URI's last path segment, kept whole with any extension.
            name = uri.lastPathSegment
        }
        // This is seconds, unlike the milliseconds used for files. For example, uid u at 5000 ms
        // gives dir/u_5 plus the suffix.
        val nowTime = System.currentTimeMillis() / 1000
        name = "${getUploadDir()}/${name}_${nowTime}${getFileSuffix(uri.toString())}"
        LogUtils.d("uploadFile: name $name")
        startUpload(reference, name, uri)
    }
}
