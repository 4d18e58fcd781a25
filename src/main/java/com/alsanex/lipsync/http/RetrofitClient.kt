/*
 * Builds a single Retrofit `ApiService` whose every request and response passes through an
 * encryption envelope. On each call, `HeaderInterceptor` adds uid/umid headers.
 * `CommonParamsInterceptor` then merges app and device fields into the request's own parameters,
 * serializes the merged set to JSON, encrypts it through the `CryptoProcessor`, and sends it as
 * one "data" parameter: in the query for GET, and as a multipart part for other methods. On the
 * way back, `CryptoResponseConverter` decrypts the whole body before Gson parses it, with null
 * strings read as "". Both parameter maps are callbacks, so they are recomputed for every request
 * rather than captured once at build time.
 */
package com.alsanex.lipsync.http

import android.annotation.SuppressLint
import android.os.Build
import app.player.support.DeviceIdentifier
import retrofit2.Call as Call2
import retrofit2.CallAdapter
import retrofit2.CallAdapter.Factory as CallAdapterFactory
import retrofit2.Converter as ResponseConverter
import retrofit2.Converter.Factory as ConverterFactory
import retrofit2.Retrofit as ServiceFactory
import retrofit2.Retrofit.Builder as ServiceFactoryBuilder
import retrofit2.converter.gson.GsonConverterFactory as GsonConverters
import com.drarorix.statics.utils.StaticsPackageUtils
import com.lanlelin.core.utils.telephony.TelephonyUtilsRunner
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.constant.HttpConstant
import com.alsanex.lipsync.manager.UmSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.utils.LogUtils
import com.alsanex.lipsync.utils.PackageUtils
import com.alsanex.lipsync.utils.SecretUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

object RetrofitClient {

    /**
     * Gates only the JSON log in the GET path; the body path logs its merged JSON regardless of
     * this flag.
     */
    private const val LOG_API_REQUEST = true

    /**
     * Assigned only by `initNetWork`, which runs from `init`, so the service exists as soon as the
     * object is first touched.
     */
    lateinit var apiService: ApiService
        private set

    /**
     * The first access to `RetrofitClient` from anywhere builds the whole HTTP stack, so any
     * failure while building surfaces at that first access.
     */
    init {
        initNetWork()
    }

    /**
     * Wraps the adapter Gson would otherwise pick for each type. Writes pass straight through,
     * while reads turn a null String into "" and rethrow any read failure as `JsonParseException`.
     */
    class NullSafeTypeAdapterFactory : TypeAdapterFactory {
        override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // `getDelegateAdapter` skips this factory and returns the next matching adapter, so
            // `create` does not recurse into itself.
            val delegateAdapter = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    delegateAdapter.write(out, value)
                }

                override fun read(reader: JsonReader): T? {
                    return try {
                        val value = delegateAdapter.read(reader)
                        // Example: `{"name":null}` read into a String field yields "", while the
                        // same null for an `Int?` field stays null.
                        if (value == null && type.rawType == String::class.java) "" as T else value
                    } catch (e: Exception) {
                        // Only the message text is carried into the new exception; the original
                        // exception is not attached as its cause.
                        throw JsonParseException("Data parse error: " + e.message)
                    }
                }
            }
        }
    }

    /**
     * A tourist gets an empty map, so their requests carry only their own parameters, still inside
     * the "data" envelope. The interceptor calls this per request, so values such as timestamp are
     * fresh each time.
     */
    fun addCommonParams(): Map<String, Any> {
        if (UserSdkManager.isTourist()) {
            return emptyMap()
        }
        val application = AppApplication().application
        // With no application available, no common fields are added at all.
        if (application != null) {
            // A failing uid lookup is swallowed and sent as "" so that it cannot abort the
            // request.
            val uid = try { StaticsPackageUtils.getUid() } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            val pkg = PackageUtils.getPackageName(application)
            // Values of any type are later stringified by the interceptor with `toString()`.
            // Timestamp is whole seconds: for example, 12_345_678 ms becomes 12345.
            return mapOf(
                "package" to pkg,
                "versionName" to PackageUtils.getVersionName(),
                "versionCode" to PackageUtils.getVersionCode(),
                "uid" to uid,
                "umid" to UmSdkManager.getUMId(application),
                "os" to "Android",
                "device" to Build.DEVICE,
                "os_version" to Build.VERSION.RELEASE,
                "timestamp" to System.currentTimeMillis() / 1000,
                "app_version" to StaticsPackageUtils.getAppVersion(),
                "install_app_version" to StaticsPackageUtils.getAppInstallVersion(),
                "android_id" to DeviceIdentifier.androidId(),
                "uuid" to UserSdkManager.getLoginUserId(),
                "registerId" to "",
                "app_channel" to PackageUtils.getChannelValue(application),
                "install_channel" to StaticsPackageUtils.getAppInstallChannel(),
                "oaid" to StaticsPackageUtils.getOAID(),
                "imei" to DeviceIdentifier.getImeiValue(TelephonyUtilsRunner.DeviceInfo.IMEI, DeviceIdentifier.cachedImei)
                    .also { DeviceIdentifier.cachedImei = it }
            )
        }
        return emptyMap()
    }

    /**
     * Unlike `addCommonParams`, this has no tourist check, so tourist requests still carry uid and
     * umid headers.
     */
    fun addHeaderParams(): Map<String, String> {
        val application = AppApplication().application
        if (application != null) {
            val uid = try { StaticsPackageUtils.getUid() } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            return mapOf(
                "uid" to uid,
                "umid" to UmSdkManager.getUMId(application)
            )
        }
        return emptyMap()
    }

    /**
     * Debug is off here, which sets the logging interceptor to `NONE`. The same key string serves
     * both directions, so responses must be encrypted with the key used for requests.
     */
    private fun initNetWork() {
        apiService = Builder()
            .setBaseUrl(HttpConstant.baseUrl)
            .setDebug(false)
            .addHeaderParams { addHeaderParams() }
            .addCommonParams { addCommonParams() }
            .setCrypto(object : CryptoProcessor {
                // A null result makes both interceptor paths fall back to sending the plain JSON.
                override fun encryptRequestData(rawData: String): String? {
                    return SecretUtil.encryptAES("YOUR_AES_SECRET_KEY", rawData)
                }

                // A null result makes the response converter parse the body content as received.
                override fun decryptResponseData(encryptedData: String): String? {
                    return SecretUtil.decryptAES("YOUR_AES_SECRET_KEY", encryptedData)
                }
            })
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Claims only methods whose raw return type is `Call` and hands back the call unchanged; for
     * other return types it returns null, so Retrofit asks its remaining factories.
     */
    class CoroutineCallAdapterFactory : CallAdapterFactory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: ServiceFactory): CallAdapter<*, *>? {
            if (CallAdapterFactory.getRawType(returnType) != Call2::class.java) {
                return null
            }
            return object : CallAdapter<Any, Call2<Any>> {
                override fun responseType(): Type {
                    // The body type is the first type argument: for example, `Call<UserInfo>`
                    // makes Gson parse a `UserInfo`.
                    return CallAdapterFactory.getParameterUpperBound(0, returnType as ParameterizedType)
                }

                override fun adapt(call: Call2<Any>): Call2<Any> {
                    return call
                }
            }
        }
    }

    /**
     * Reads the whole body into memory, decrypts it, logs it, then rebuilds a body for the Gson
     * delegate. With no delegate, the result is null.
     */
    class CryptoResponseConverter(
        private val delegate: ResponseConverter<ResponseBody, *>?,
        private val cryptoProcessor: CryptoProcessor?
    ) : ResponseConverter<ResponseBody, Any?> {
        override fun convert(value: ResponseBody): Any? {
            // `string()` consumes the body, which can be read only once; this is why a new body is
            // built from the text before delegating.
            val content = value.string()
            val decryptedContent = cryptoProcessor?.decryptResponseData(content)
                ?: content
            LogUtils.json(decryptedContent)
            // The original content type is kept so that the delegate sees the same charset
            // information.
            val newBody = decryptedContent.toResponseBody(value.contentType())
            return delegate?.convert(newBody)
        }
    }

    class CryptoRequestConverter : ResponseConverter<Any, RequestBody> {
        override fun convert(value: Any): RequestBody {
            if (value is RequestBody) return value
            val json = Gson().toJson(value)
            return json.toRequestBody("application/json".toMediaType())
        }
    }

    /**
     * Returns converters for every type, so Retrofit never consults another converter factory for
     * requests or responses.
     */
    class CryptoConverterFactory(
        private val cryptoProcessor: CryptoProcessor?,
        private val delegateFactory: ConverterFactory
    ) : ConverterFactory() {
        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: ServiceFactory): ResponseConverter<Any, RequestBody> {
            return CryptoRequestConverter()
        }

        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: ServiceFactory): ResponseConverter<ResponseBody, *> {
            return CryptoResponseConverter(
                delegateFactory.responseBodyConverter(type, annotations, retrofit),
                cryptoProcessor
            )
        }
    }

    /**
     * At every call site in this file, a null return from either method means the data is used
     * untransformed.
     */
    interface CryptoProcessor {
        fun encryptRequestData(rawData: String): String?
        fun decryptResponseData(encryptedData: String): String?
    }

    /**
     * The setters only store values; nothing is read until `build`, so configuration must be
     * complete before that call.
     */
    class Builder {
        private var baseUrl = ""
        private var isDebug = false
        private var commonParamsCallback: (() -> Map<String, Any>)? = null
        private var headerParamsCallback: (() -> Map<String, String>)? = null
        private var cryptoProcessor: CryptoProcessor? = null

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun addHeaderParams(headerParams: () -> Map<String, String>): Builder {
            this.headerParamsCallback = headerParams
            return this
        }

        fun setDebug(isDebug: Boolean): Builder {
            this.isDebug = isDebug
            return this
        }

        fun addCommonParams(commonParams: () -> Map<String, Any>): Builder {
            this.commonParamsCallback = commonParams
            return this
        }

        fun setCrypto(processor: CryptoProcessor): Builder {
            this.cryptoProcessor = processor
            return this
        }

        /**
         * Its checks are empty and it lists no issuers; it is installed only on the non-release
         * branch of `createOkHttpClient`.
         */
        private val trustAllCerts = arrayOf<TrustManager>(
            @SuppressLint("CustomX509TrustManager")
            object : X509TrustManager {
                @SuppressLint("TrustAllX509TrustManager")
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

                @SuppressLint("TrustAllX509TrustManager")
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return emptyArray()
                }
            }
        )

        /**
         * These Gson settings apply only to responses. Lenient parsing plus the null-safe factory
         * means that malformed JSON is reported as `JsonParseException` with the original message.
         */
        private fun createConverterFactory(): ConverterFactory {
            val delegateFactory = GsonConverters.create(
                GsonBuilder()
                    .setLenient()
                    .serializeNulls()
                    .registerTypeAdapterFactory(NullSafeTypeAdapterFactory())
                    .create()
            )
            return CryptoConverterFactory(cryptoProcessor, delegateFactory)
        }

        private fun createLoggingInterceptor(): HttpLoggingInterceptor {
            val logger = HttpLoggingInterceptor.Logger { 
                LogUtils.jsonFormat("LIB-HTTP", it)
            }
            val loggingInterceptor = HttpLoggingInterceptor(logger)
            // `HEADERS` logs request and response lines and headers only, never bodies.
            loggingInterceptor.level = if (isDebug) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
            return loggingInterceptor
        }

        private fun createOkHttpClient(): OkHttpClient {
            // Interceptors run in the order added, so logging sees the request after headers were
            // added and parameters encrypted.
            val interceptorBuilder = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(headerParamsCallback))
                .addInterceptor(CommonParamsInterceptor(commonParamsCallback, cryptoProcessor))
                .addInterceptor(createLoggingInterceptor())
            var okHttpClientBuilder = interceptorBuilder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
            // Non-release builds accept any server certificate
            if (PackageUtils.checkIsRelease() != true) {
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustAllCerts, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                okHttpClientBuilder = okHttpClientBuilder.sslSocketFactory(
                    sslSocketFactory,
                    trustAllCerts[0] as X509TrustManager
                )
            }
            return okHttpClientBuilder.build()
        }

        /**
         * Each call creates a fresh `OkHttpClient` and converter factory from the builder's state
         * at that moment.
         */
        fun build(): ServiceFactory {
            val builder = ServiceFactoryBuilder()
            builder.baseUrl(baseUrl)
            builder.client(createOkHttpClient())
            builder.addConverterFactory(createConverterFactory())
            // User-added factories are consulted before Retrofit's built-in ones, so this factory
            // answers for every `Call` return type.
            builder.callAdapterFactories().add(CoroutineCallAdapterFactory())
            return builder.build()
        }

        class CommonParamsInterceptor(
            private val commonParamsCallback: (() -> Map<String, Any>)?,
            private val cryptoProcessor: CryptoProcessor?
        ) : Interceptor {
            /**
             * Every method other than GET has its body rewritten into the multipart envelope.
             */
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                return chain.proceed(
                    if (request.method == "GET") addToQueryParams(request) else addToBodyParams(request)
                )
            }

            // Replaces the query with a single "data" parameter holding the merged, encrypted JSON
            private fun addToQueryParams(request: Request): Request {
                // A repeated query name keeps only its first value. Common params then overwrite
                // same-named existing ones: for example, `?page=2&uid=7` with a common uid "abc"
                // gives `{"page":"2","uid":"abc",…}`.
                val existingParams = request.url.queryParameterNames.associateWith {
                    request.url.queryParameter(it)
                }
                val newParams = commonParamsCallback?.invoke() ?: emptyMap()
                val combinedParams = existingParams.toMutableMap()
                newParams.forEach { (key, value) -> combinedParams[key] = value.toString() }
                val json = Gson().toJson(combinedParams)
                if (LOG_API_REQUEST) LogUtils.json(json)
                val encryptedData = cryptoProcessor?.encryptRequestData(json) ?: json
                val newUrl = request.url.newBuilder().apply {
                    // Clearing the encoded query first makes "data" the only parameter left.
                    // `addQueryParameter` percent-encodes the ciphertext.
                    encodedQuery("")
                    addQueryParameter("data", encryptedData)
                }.build()
                return request.newBuilder().url(newUrl).build()
            }

            /**
             * Common params are put first and body fields after, so here a body field overrides a
             * common param with the same key. This is the reverse of the GET path.
             */
            private fun addToBodyParams(request: Request): Request {
                val originalBody = request.body
                val mergedJson = JSONObject()
                val commonParams = commonParamsCallback?.invoke() ?: emptyMap()
                commonParams.forEach { (key, value) -> mergedJson.put(key, value.toString()) }
                when (originalBody) {
                    is FormBody -> {
                        val arrayFieldValues = mutableMapOf<String, MutableList<String>>()
                        for (i in 0 until originalBody.size) {
                            val name = originalBody.name(i)
                            val value = originalBody.value(i)
                            // Example: `ids[]=1&ids[]=2` becomes `"ids":["1","2"]`. Repeated plain
                            // names keep only the last value.
                            if (name.endsWith("[]")) {
                                val baseKey = name.removeSuffix("[]")
                                arrayFieldValues.computeIfAbsent(baseKey) { mutableListOf() }.add(value)
                            } else {
                                mergedJson.put(name, value)
                            }
                        }
                        arrayFieldValues.forEach { (key, values) ->
                            mergedJson.put(key, JSONArray(values))
                        }
                    }
                    // With no body, only the common params are sent.
                    null -> {}
                    else -> {
                        val contentType = originalBody.contentType()
                        // Type and subtype are compared separately, so "application/json;
                        // charset=utf-8" still matches.
                        if (contentType?.type == "application" && contentType.subtype == "json") {
                            try {
                                val buffer = Buffer()
                                originalBody.writeTo(buffer)
                                val jsonStr = buffer.readUtf8()
                                // Only top-level keys are copied, with nested values kept as
                                // parsed. A body that is a JSON array, or that fails to parse, is
                                // dropped after the error log.
                                if (jsonStr.isNotEmpty()) {
                                    val jsonObj = JSONObject(jsonStr)
                                    jsonObj.keys().forEach { key ->
                                        mergedJson.put(key, jsonObj.get(key))
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtils.e("解析JSON请求体失败")
                            }
                        } else {
                            // Bodies of other types, such as an existing multipart upload, are not
                            // merged, so their content is not sent.
                            LogUtils.d("非JSON请求体，类型: ${contentType?.type}")
                        }
                    }
                }
                LogUtils.json("${mergedJson.toString()}")
                val rawJsonData = mergedJson.toString()
                val encryptedData = cryptoProcessor?.encryptRequestData(rawJsonData) ?: rawJsonData
                val multipartBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("data", encryptedData)
                    .build()
                // The original verb is kept, but the `Content-Type` becomes multipart/form-data
                // with a generated boundary.
                return request.newBuilder().method(request.method, multipartBody).build()
            }
        }

        class HeaderInterceptor(
            private val headerParamsCallback: (() -> Map<String, String>)?
        ) : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val requestBuilder = chain.request().newBuilder()
                val headerParams = headerParamsCallback?.invoke() ?: emptyMap()
                // `addHeader` appends, so a request that already has a uid header ends up with two
                // values rather than a replaced one.
                headerParams.forEach { (key, value) -> requestBuilder.addHeader(key, value) }
                return chain.proceed(requestBuilder.build())
            }
        }
    }
}
