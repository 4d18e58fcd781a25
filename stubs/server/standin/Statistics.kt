// Stand-in for the two statistics services: StaticsSdk (api/app/event, api/user/info; the form
// re-encrypted by RequestSignInterceptor into "data", plain answers) and DataCenterSdk
// (/api/app/yxEvent, /api/app/yxData; "data" encrypted, answers encrypted as DecryptResponseInterceptor reads them).
package standin

class Statistics(private val store: Store) {
    val routes: Map<String, (Call) -> Unit> = mapOf(
        "/api/app/event" to ::statics,
        "/api/user/info" to ::statics,
        "/api/app/yxEvent" to ::dataCenter,
        "/api/app/yxData" to ::dataCenter,
    )

    private fun statics(call: Call) {
        store.events += Crypto.decryptRaw(Crypto.STATICS_KEY, call.form["data"] ?: "")
        call.replyJson(mapOf("code" to 1, "msg" to "success", "data" to emptyMap<String, Any>()))
    }

    private fun dataCenter(call: Call) {
        val fields = call.fields
        store.events += fields["data"]?.let { Crypto.decryptRaw(Crypto.DATACENTER_KEY, it) } ?: Call.GSON.toJson(fields)
        val answer = Call.GSON.toJson(mapOf("code" to 1, "msg" to "success", "time" to System.currentTimeMillis() / 1000, "data" to emptyMap<String, Any>()))
        call.replyText(Crypto.encryptRaw(Crypto.DATACENTER_KEY, answer))
    }
}
