package com.alsanex.lipsync.constant

/**
 * The app API's address and the sample videos. Each is a setting: the system property of the same
 * name (lipsync.baseUrl, …) points it at another server, such as the stand-in server of stubs/.
 */
object HttpConstant {
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("lipsync.baseUrl", "http://127.0.0.1:8080/")

    @JvmStatic
    val homeSampleUrl: String
        get() = baseUrl + "static/home_sample.mp4"

    @JvmStatic
    val digitalSampleUrl: String
        get() = baseUrl + "static/digital_sample.mp4"
}
