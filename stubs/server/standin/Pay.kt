// Stand-in for the pay backend (IGoodsService / IPayService through NetParamStore "paySdk"): the
// fields as JSON in "data" (no key is registered for "paySdk", so Encryptor passes the JSON as it
// is), answers {code, msg, data}. Orders stay unpaid unless the payment provider
// confirms them (Store.confirmPaid, which only test code calls).
package standin

class Pay(private val store: Store) {
    val routes: Map<String, (Call) -> Unit> = mapOf(
        "/api/pay/commodityList" to pay { commodities(it) },
        "/api/pay/orderInfo" to pay { prePay(it) },
        "/api/pay/orderNotify" to pay { notify(it) },
    )

    private fun pay(handler: (Params) -> Map<String, Any?>): (Call) -> Unit = { call ->
        call.replyJson(handler(Params.parse(call.form["data"] ?: "")))
    }

    private fun ok(data: Any?) = mapOf("code" to 1, "msg" to "success", "data" to data)

    private fun fail(msg: String) = mapOf("code" to 0, "msg" to msg)

    /** The goods of the asked types ("types": comma-separated, empty for all). */
    private fun commodities(p: Params): Map<String, Any?> {
        val types = p.str("types").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val list = store.seed.goods.filter { types.isEmpty() || (it["type"] as? Number)?.toInt().toString() in types }
        return ok(mapOf("recordCount" to list.size, "pageTotal" to 1, "dataCommoditySid" to list))
    }

    /** An order per call ("commodityId" is a JSON list); the answer carries what the WeChat / Alipay SDKs are handed (prepayid is Alipay's order string). */
    private fun prePay(p: Params): Map<String, Any?> {
        val id = p.str("commodityId").trim('[', ']', ' ', '"')
        val goods = store.seed.goods.firstOrNull { (it["id"] as? Number)?.toInt().toString() == id }
            ?: return fail("商品不存在")
        if (goods["price"].toString().toBigDecimal().compareTo(p.str("price").toBigDecimalOrNull() ?: return fail("价格错误")) != 0) return fail("价格错误")
        val order = Order(store.newId("P" + System.currentTimeMillis()), p.str("uuid"), goods, p.str("payType"))
        store.orders[order.orderId] = order
        return ok(mapOf("orderId" to order.orderId, "appid" to "wx_standin", "partnerid" to "standin", "prepayid" to "prepay_${order.orderId}",
            "package" to "Sign=WXPay", "noncestr" to store.newUuid(), "timestamp" to (System.currentTimeMillis() / 1000).toString(),
            "sign" to store.newUuid()))
    }

    /** Records the status the app reports (1 paid, 2 cancelled or failed); whether the order is paid is the provider's word, not the app's. */
    private fun notify(p: Params): Map<String, Any?> {
        val order = store.orders[p.str("orderId")] ?: return fail("订单不存在")
        order.reported = p.str("status")
        return ok(mapOf("orderId" to order.orderId, "paid" to order.paid))
    }
}
