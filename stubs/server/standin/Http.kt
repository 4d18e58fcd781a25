// Stand-in server plumbing (stubs/server): one request as the services see it, and its answer.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer

/** An uploaded file of a multipart request. */
class FilePart(val fileName: String, val type: String, val bytes: ByteArray)

class Call(private val ex: HttpExchange) {
    val method: String = ex.requestMethod
    val path: String = ex.requestURI.path
    val body: ByteArray = ex.requestBody.readBytes()
    val query: Map<String, String> = decodeForm(ex.requestURI.rawQuery)
    private val contentType = ex.requestHeaders.getFirst("Content-Type") ?: ""

    /** Fields of an url-encoded or multipart body (text parts). */
    val form = HashMap<String, String>()
    val files = HashMap<String, FilePart>()

    init {
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(decodeForm(String(body)))
        } else if (contentType.startsWith("multipart/")) {
            val boundary = contentType.toMediaTypeOrNull()?.parameter("boundary")
            if (boundary != null) MultipartReader(Buffer().write(body), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (fileName == null) form[name] = String(bytes)
                    else files[name] = FilePart(fileName, part.headers["Content-Type"] ?: "application/octet-stream", bytes)
                }
            }
        }
    }

    /** Query and form fields together. */
    val fields: Map<String, String> get() = query + form

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)

    fun reply(status: Int, bytes: ByteArray, type: String = "application/json; charset=utf-8", headers: Map<String, String> = emptyMap()) {
        ex.responseHeaders.add("Content-Type", type)
        headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        // A HEAD answer names the length of the body it leaves out.
        val head = ex.requestMethod == "HEAD" && bytes.isNotEmpty()
        if (head) ex.responseHeaders.set("Content-Length", bytes.size.toString())
        ex.sendResponseHeaders(status, if (bytes.isEmpty() || head) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty() && !head) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    fun replyText(text: String, status: Int = 200) = reply(status, text.toByteArray())

    fun replyJson(value: Any?, status: Int = 200) = replyText(GSON.toJson(value), status)

    companion object {
        val GSON = Gson()

        fun decodeForm(text: String?): Map<String, String> =
            (text ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                val name = if (i < 0) it else it.substring(0, i)
                URLDecoder.decode(name, "UTF-8") to (if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8"))
            }
    }
}

/** The decrypted JSON fields of a request. */
class Params(private val o: JsonObject) {
    fun has(k: String) = o.has(k) && !o.get(k).isJsonNull

    fun str(k: String): String = o.get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""

    fun int(k: String): Int = str(k).toIntOrNull() ?: 0

    /** A JSON array, or a single value, as strings. */
    fun list(k: String): List<String> =
        o.get(k)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonArray) it.asJsonArray.map { e -> e.asString } else listOf(it.asString) } ?: emptyList()

    override fun toString() = o.toString()

    companion object {
        fun parse(text: String) = Params(if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject)
    }
}

/** One page of [items] (pages count from 1) and the next page number, -1 after the last page. */
fun <T> page(items: List<T>, page: Int, size: Int = 10): Pair<List<T>, Int> {
    val from = (maxOf(page, 1) - 1) * size
    val list = items.drop(from).take(size)
    return list to (if (from + size < items.size) maxOf(page, 1) + 1 else -1)
}
