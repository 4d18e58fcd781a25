// Stand-in server (stubs/server): the AES the app's own code uses on each service, and the keys.
package standin

import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object Crypto {
    /** RetrofitClient's key. */
    const val API_KEY = "YOUR_AES_SECRET_KEY"
    /** NetParamStore key of the "loginSdk" service (Constant.HTTP_KEY). */
    const val LOGIN_KEY = "loginSdk"
    /** LybConfig secret key of the feedback service. */
    const val FEEDBACK_KEY = "lybSecretKey"
    /** StaticsConfig.httpKey (16 bytes: used as the raw AES key). */
    const val STATICS_KEY = "lipsyncStatics16"
    /** DataCenterConfig.httpKey (16 bytes: used as the raw AES key). */
    const val DATACENTER_KEY = "lipsyncDataCtr16"
    /** The channel service's request key (ApiRequestInterceptor). */
    const val CHANNEL_KEY = "channelSdk"

    // ECB with PKCS5 padding is the JDK's name for the app's AES/ECB/PKCS7Padding on 16-byte blocks.
    private fun cipher(mode: Int, key: ByteArray) =
        Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, SecretKeySpec(key, "AES")) }

    // AesUtils: the key padded with '0' (or cut) to 32 bytes.
    private fun padded(key: String) = ByteArray(32) { '0'.code.toByte() }.also {
        val bytes = key.toByteArray()
        System.arraycopy(bytes, 0, it, 0, minOf(bytes.size, 32))
    }

    /** SecretUtil.encryptAES / AesUtils.encrypt. */
    fun encrypt(key: String, text: String): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, padded(key)).doFinal(text.toByteArray()))

    /** SecretUtil.decryptAES / AesUtils.decrypt (Android's Base64 may wrap lines). */
    fun decrypt(key: String, text: String): String =
        String(cipher(Cipher.DECRYPT_MODE, padded(key)).doFinal(Base64.getMimeDecoder().decode(text)))

    /** RequestSignInterceptor / DecryptResponseInterceptor: raw key, Base64 without wrap, URL-encoded. */
    fun encryptRaw(key: String, text: String): String = URLEncoder.encode(
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key.toByteArray()).doFinal(text.toByteArray())), "UTF-8")

    /** Base64 holds no '%', so only URL-encoded text is decoded first. */
    fun decryptRaw(key: String, text: String): String {
        val base64 = if ('%' in text) URLDecoder.decode(text, "UTF-8") else text
        return String(cipher(Cipher.DECRYPT_MODE, key.toByteArray()).doFinal(Base64.getMimeDecoder().decode(base64)))
    }
}
