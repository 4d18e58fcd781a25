// Stand-in for the feedback service (LybConfig.domain / FeedbackApi): form fields appid, platform,
// sdk_version and "post" (the JSON, AES-encrypted with the feedback secret key); plain JSON answers.
package standin

class Feedback(private val store: Store, private val url: String) {
    val routes: Map<String, (Call) -> Unit> = mapOf(
        "/feedback/list" to { call -> call.replyJson(list(post(call))) },
        "/feedback/add" to { call -> call.replyJson(add(post(call), call.header("uid") ?: "")) },
        "/feedback/uploadImage" to { call -> call.replyJson(upload(call)) },
    )

    private fun post(call: Call) = Params.parse(Crypto.decrypt(Crypto.FEEDBACK_KEY, call.form["post"] ?: ""))

    private fun imageUrl(id: String) = "$url/static/feedback_$id"

    private fun list(p: Params): Map<String, Any?> {
        val start = p.int("startindex")
        val count = p.int("reqnum").takeIf { it > 0 } ?: 10
        val mine = store.feedback.filter { it.mobileId == p.str("mobileid") }.sortedByDescending { it.id }
        // a negative start (after the last page) asks past the end
        val list = (if (start < 0) emptyList() else mine.drop(start).take(count)).map {
            val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val time = format.format(java.util.Date(it.time * 1000))
            mapOf("id" to it.id, "feedback" to it.text, "feedback_time" to time, "reply" to it.reply,
                "reply_time" to (if (it.reply.isEmpty()) "" else format.format(java.util.Date(it.replyTime * 1000))), "replier" to "",
                "username" to it.uid, "small_url" to it.imageIds.map(::imageUrl), "big_url" to it.imageIds.map(::imageUrl))
        }
        return mapOf("ret" to 200, "msg" to "ok", "nextindex" to (if (start + count < mine.size) start + count else -1), "list" to list)
    }

    private fun add(p: Params, uid: String): Map<String, Any?> {
        if (p.str("feedback").isBlank() && p.str("img_ids").isBlank()) return mapOf("ret" to 400, "msg" to "反馈内容为空")
        val ids = p.str("img_ids").split(',').filter { store.objects.containsKey("static/feedback_$it") }
        val entry = FeedbackEntry(store.feedback.size + 1, p.str("mobileid"), p.str("uid").ifEmpty { uid }, p.str("feedback"), ids)
        store.feedback += entry
        return mapOf("ret" to 200, "msg" to "ok", "data" to mapOf("id" to entry.id))
    }

    private fun upload(call: Call): Map<String, Any?> {
        val file = call.files["big"] ?: return mapOf("ret" to 400, "msg" to "没有图片")
        val id = store.newId("")
        store.objects["static/feedback_$id"] = file
        return mapOf("ret" to 200, "msg" to "ok", "data" to mapOf("imgId" to id))
    }
}
