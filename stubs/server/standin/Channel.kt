// Stand-in for the channel service (CInitSdk app info and the channel exchange, both
// /api/common/appInfo; fields AES-encrypted in "data" by ApiRequestInterceptor). Plain JSON answers.
package standin

class Channel(private val store: Store) {
    val routes: Map<String, (Call) -> Unit> = mapOf(
        "/api/common/appInfo" to { call -> call.replyJson(appInfo(call)) },
    )

    /** The install channel the attribution data holds for the device's OAID ("" when unknown). */
    private fun appInfo(call: Call): Map<String, Any?> {
        val data = call.fields["data"]
        val p = Params.parse(if (data == null) "" else Crypto.decrypt(Crypto.CHANNEL_KEY, data))
        val oaid = p.str("oaid").ifEmpty { call.fields["oaid"] ?: "" }
        val honor = p.str("honorOaid").ifEmpty { call.fields["honorOaid"] ?: "" }
        val channel = store.seed.attribution[oaid] ?: store.seed.attribution[honor] ?: ""
        return mapOf("code" to 1, "msg" to "success", "data" to mapOf("installChannel" to channel, "type" to p.str("type")))
    }
}
