// Stand-in for the login host (BeeLoginConfigure.host, ILoginService). Its paths are hidden in the
// app, so every call arrives at the host's root; each is told apart by the fields it carries. The
// fields come AES-encrypted in "data" (NetParamStore key of "loginSdk"); answers are {code, msg, data}.
package standin

class Login(private val store: Store, private val url: String) {
    val routes: Map<String, (Call) -> Unit> = mapOf("/" to ::handle)

    private fun handle(call: Call) {
        val p = Params.parse(Crypto.decrypt(Crypto.LOGIN_KEY, call.form["data"] ?: ""))
        val uuid = p.str("uuid")
        val user = store.users[uuid]
        val answer = call.files.values.firstOrNull()?.let { avatar(user, it) } ?: when {
            p.has("cancelLogout") -> info(user?.apply { deleting = false })
            p.has("inviteCode") -> store.users.values.firstOrNull { it.inviteCode == p.str("inviteCode") && it !== user }
                ?.let { inviter -> info(user?.apply { master = inviter.uuid }) } ?: fail(1008, "错误的邀请码")
            p.has("loveUuid") -> info(user?.also { u -> store.users[p.str("loveUuid")]?.takeIf { it.master == u.uuid }?.master = null })
            p.has("name") -> info(user?.apply { name = p.str("name") })
            p.has("sex") -> info(user?.apply { sex = p.int("sex") })
            p.has("birthday") -> info(user?.apply { birthday = p.str("birthday").toLongOrNull() ?: 0 })
            p.has("wechatCode") -> login(user?.apply { wx = p.str("wechatCode") })
            p.has("access_token") && user != null -> login(user.apply { qq = p.str("openid") })
            p.has("access_token") -> login(byAccount(p.str("openid")) { it.qq }.apply { qq = p.str("openid") })
            p.has("phone") && p.has("checkExist") -> sendCode(p.str("phone"), p.int("checkExist") == 1)
            p.has("phone") && p.has("confirmD") -> checked(p) { bindPhone(user, p) }
            p.has("phone") && p.has("phoneCheck") -> checked(p) { login(store.users.values.firstOrNull { it.phone == p.str("phone") }) }
            p.has("phone") -> checked(p) { login(byAccount(p.str("phone")) { it.phone }.apply { phone = p.str("phone") }) }
            p.has("code") -> login(byAccount(p.str("code")) { it.wx }.apply { wx = p.str("code") })
            // userInfo; cancellation, group members and free VIP carry the uuid alone, so they are
            // answered as the same user query. An unknown uuid asked with noLogin gets an anonymous account.
            p.has("uuid") -> info(user ?: if (p.int("noLogin") == 1 && uuid.isNotEmpty()) store.user(uuid).apply { accountType = 0 } else null)
            else -> fail(0, "参数错误")
        }
        call.replyJson(answer)
    }

    private fun ok(data: Any?) = mapOf("code" to 1, "msg" to "success", "data" to data)

    private fun fail(code: Int, msg: String) = mapOf("code" to code, "msg" to msg)

    private fun info(user: User?) = user?.let { ok(userJson(it)) } ?: fail(0, "用户不存在")

    private fun login(user: User?) = user?.let { ok(mapOf("uuid" to it.uuid, "code" to if (it.deleting) 1017 else 1, "noLogin" to false)) } ?: fail(0, "用户不存在")

    /** The user whose account (phone, WeChat or QQ id) is [id], else a new account. */
    private fun byAccount(id: String, account: (User) -> String): User =
        store.users.values.firstOrNull { id.isNotEmpty() && account(it) == id } ?: store.user(store.newUuid())

    private fun sendCode(phone: String, mustBeNew: Boolean): Map<String, Any?> {
        if (phone.isBlank()) return fail(0, "手机号错误")
        if (mustBeNew && store.users.values.any { it.phone == phone }) return fail(1018, "该手机号已注册")
        val code = (100000..999999).random().toString()
        store.codes[phone] = code
        println("[stand-in SMS] $phone: $code")
        return ok(mapOf("uuid" to "", "code" to 0, "noLogin" to false))
    }

    /** Runs [then] once the code sent to the phone is given back; a code is good once, but an answer
     *  of 1018 (the phone is another account's) keeps it for the confirmed take-over. */
    private fun checked(p: Params, then: () -> Map<String, Any?>): Map<String, Any?> {
        val phone = p.str("phone")
        if (store.codes[phone] == null || store.codes[phone] != p.str("code")) return fail(0, "验证码错误")
        return then().also { if (it["code"] != 1018) store.codes.remove(phone) }
    }

    private fun bindPhone(user: User?, p: Params): Map<String, Any?> {
        if (user == null) return fail(0, "用户不存在")
        val owner = store.users.values.firstOrNull { it.phone == p.str("phone") && it !== user }
        if (owner != null && p.int("confirmD") != 1) return fail(1018, "该手机号已注册")
        owner?.phone = ""
        user.phone = p.str("phone")
        user.accountType = 1
        return login(user)
    }

    private fun avatar(user: User?, file: FilePart): Map<String, Any?> {
        if (user == null) return fail(0, "用户不存在")
        val path = "static/avatar_${user.uuid}_${System.currentTimeMillis()}.${file.fileName.substringAfterLast('.', "jpg")}"
        store.objects[path] = file
        user.headUrl = "$url/$path"
        return ok(userJson(user))
    }

    private fun vip(u: User) = mapOf("isVip" to (if (u.isVip) 1 else 0), "startTime" to u.vipStart / 1000, "endTime" to u.vipEnd / 1000,
        "vipDay" to maxOf(0L, (u.vipEnd - System.currentTimeMillis()) / 86_400_000), "onceBought" to u.onceBought)

    private fun userJson(u: User): Map<String, Any?> = mapOf(
        "uuid" to u.uuid, "name" to u.name, "phone" to u.phone, "headUrl" to u.headUrl, "wx" to mapOf("wechatId" to u.wx),
        "inviteCode" to u.inviteCode, "loveGroup" to u.master?.let { mapOf("masterUuid" to it) }, "vip" to vip(u),
        "members" to store.users.values.filter { it.master == u.uuid }.map { m ->
            mapOf("uuid" to m.uuid, "name" to m.name, "phone" to m.phone, "headUrl" to m.headUrl, "master" to 0, "vip" to vip(m))
        },
        "sex" to u.sex, "birthday" to u.birthday, "accountType" to u.accountType, "gn" to emptyMap<String, Any>())
}
