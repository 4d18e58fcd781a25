// Stand-in for the app's own API (HttpConstant.baseUrl, RetrofitClient/ApiService): each request's
// fields arrive AES-encrypted in "data", each answer {code, msg, data} goes back encrypted.
package standin

class AppApi(private val store: Store, private val url: String) {
    private val seed = store.seed

    val routes: Map<String, (Call) -> Unit> = mapOf(
        "/api/home/index" to api { p, _ -> home(p) },
        "/api/user/center" to api { _, u -> center(u) },
        "/api/work/list" to api { p, u -> workList(u, p.str("type"), p.int("page")) },
        "/api/work/detail" to api { p, u -> workDetail(u, p.str("workNo")) },
        "/api/work/del" to api { p, u -> deleteWorks(u, p) },
        "/api/digitalHuman/generateInit" to api { p, u -> editInit(u, p) },
        "/api/digitalHuman/generateWork" to api { p, u -> generateWork(u, p) },
        "/api/digitalHuman/randomText" to api { _, _ -> ok(mapOf("textContent" to seed.scripts.random().text)) },
        "/api/digitalHuman/materialList" to api { p, u -> materialList(u, p) },
        "/api/digitalHuman/createHumanInit" to api { _, u -> createInit(u) },
        "/api/digitalHuman/getDigitalHumanInfo" to api { p, u -> humanDetail(u, p.str("humanNo")) },
        "/api/digitalHuman/greenVideo" to api { p, _ -> review(p.list("videoImages")) },
        "/api/digitalHuman/generateDigitalHuman" to api { p, u -> generateHuman(u, p) },
        "/api/digitalHuman/deleteDigitalHuman" to api { p, u -> deleteHumans(u, p.list("humanMaterialNos")) },
        "/api/digitalHuman/checkPrivilege" to api { _, u -> ok(privilege(u)) },
        "/api/server/ost" to api { _, _ -> stsToken() },
        "/api/user/deleteAccount" to api { _, u -> deleteAccount(u) },
    )

    private class Answer(val code: Int, val msg: String, val data: Any?)

    private fun ok(data: Any?) = Answer(1, "success", data)

    private fun fail(msg: String) = Answer(0, msg, null)

    /** Decrypts the fields (query "data" for GET, form "data" otherwise); the user is the "uuid" field, "" for tourists. */
    private fun api(handler: (Params, User) -> Answer): (Call) -> Unit = { call ->
        val data = (if (call.method == "GET") call.query else call.form)["data"]
        val p = Params.parse(if (data == null) "" else Crypto.decrypt(Crypto.API_KEY, data))
        val a = handler(p, store.user(p.str("uuid")))
        val json = Call.GSON.toJson(mapOf("code" to a.code, "msg" to a.msg, "data" to a.data))
        call.reply(200, Crypto.encrypt(Crypto.API_KEY, json).toByteArray(), "text/plain; charset=utf-8")
    }

    private fun media(name: String?) = if (name.isNullOrEmpty() || name.startsWith("http")) name ?: "" else "$url/static/$name"

    private fun status(code: Int) = mapOf("code" to code, "failureDetail" to "")

    // Each detail query of something being made counts; after seed.makingPolls it is finished.
    private fun poll(work: Work) {
        if (work.code == 1 && ++work.polls >= seed.makingPolls) work.code = 10
    }

    private fun poll(human: Human) {
        if (human.code == 1 && ++human.polls >= seed.makingPolls) human.code = 10
    }

    private fun home(p: Params): Answer {
        val cate = p.int("cateId").takeIf { it != 0 } ?: seed.templateCategories.first().id
        val (list, next) = page(seed.templates.filter { it.cateId == cate }, p.int("page"))
        return ok(mapOf(
            "banner" to mapOf("videoUrl" to media(seed.banner["video"]), "coverUrl" to media(seed.banner["cover"])),
            "list" to list.map { mapOf("workNo" to it.workNo, "cateId" to it.cateId, "title" to it.title, "coverUrl" to media(it.cover)) },
            "category" to mapOf("list" to seed.templateCategories, "current" to cate),
            "nextpage" to next))
    }

    private fun worksOf(u: User, type: Int) = store.works.filter { it.owner == u.uuid && it.type == type }.sortedByDescending { it.createTime }

    private fun workItem(w: Work) = mapOf("workNo" to w.workNo, "userId" to w.owner, "cateId" to w.cateId.toString(), "type" to w.type,
        "title" to w.title, "statusInfo" to status(w.code), "fileUrl" to (if (w.code == 10) media(w.video) else ""), "coverUrl" to media(w.cover))

    private fun workList(u: User, type: String, pageNo: Int): Answer {
        val (list, next) = page(worksOf(u, if (type.equals("draft", true)) 1 else 2), pageNo)
        return ok(mapOf("list" to list.map(::workItem), "nextpage" to next))
    }

    private fun humanItem(h: Human) = mapOf("materialNo" to h.materialNo, "name" to h.name, "statusInfo" to status(h.code),
        "type" to "human", "cateId" to 0, "materialUrl" to media(h.video), "coverUrl" to media(h.cover))

    private fun seedItem(m: Material, type: String) = mapOf("materialNo" to m.materialNo, "name" to m.name, "statusInfo" to status(10),
        "type" to type, "cateId" to m.cateId, "materialUrl" to media(m.file), "coverUrl" to media(m.cover), "textContent" to (m.text ?: ""))

    private fun center(u: User) = ok(mapOf(
        "digitalHuman" to store.humans.filter { it.owner == u.uuid }.sortedByDescending { it.createTime }.map(::humanItem),
        "workList" to workList(u, "work", 1).data,
        "draftList" to workList(u, "draft", 1).data))

    private fun voiceItem(no: String) = seed.voices.firstOrNull { it.materialNo == no }?.let { seedItem(it, "voice") }

    private fun detail(no: String?, workNo: String?, title: String, code: Int, type: String, cateId: Int, video: String?, cover: String?,
                       auth: String, voice: String, time: Long) = mapOf(
        "materialNo" to no, "workNo" to workNo, "name" to title, "title" to title, "statusInfo" to status(code), "type" to type,
        "cateId" to cateId, "materialUrl" to media(video), "coverUrl" to media(cover), "fileUrl" to (if (code == 10) media(video) else ""),
        "createTime" to time.toString(), "authMaterialUrl" to media(auth), "voiceMaterialInfo" to voiceItem(voice))

    private fun humanDetailOf(u: User, no: String): Map<String, Any?>? {
        store.humanOf(no, u.uuid)?.let { return detail(it.materialNo, null, it.name, it.code, "human", 0, it.video, it.cover, it.authVideo, it.voice, it.createTime) }
        return seed.humans.firstOrNull { it.materialNo == no }?.let { detail(it.materialNo, null, it.name, 10, "human", it.cateId, it.file, it.cover, "", "", 0) }
    }

    private fun voiceDetailOf(no: String) = seed.voices.firstOrNull { it.materialNo == no }?.let {
        detail(it.materialNo, null, it.name, 10, "voice", it.cateId, it.file, it.cover, "", "", 0)
    }

    private val greenVideo get() = mapOf("extractCount" to seed.reviewFrames)

    private fun workDetail(u: User, workNo: String): Answer {
        store.works.firstOrNull { it.workNo == workNo && it.owner == u.uuid }?.let { w ->
            poll(w)
            return ok(mapOf("detail" to detail(null, w.workNo, w.title, w.code, if (w.type == 1) "draft" else "work", w.cateId, w.video, w.cover, "", w.voice, w.createTime), "greenVideo" to greenVideo))
        }
        val t = seed.templates.firstOrNull { it.workNo == workNo } ?: return Answer(2, "作品不存在", null)
        return ok(mapOf("detail" to detail(null, t.workNo, t.title, 10, "work", t.cateId, t.video, t.cover, "", t.voice, 0), "greenVideo" to greenVideo))
    }

    private fun humanDetail(u: User, no: String): Answer {
        store.humanOf(no, u.uuid)?.let(::poll)
        val d = humanDetailOf(u, no) ?: return Answer(2, "数字人不存在", null)
        return ok(mapOf("detail" to d, "greenVideo" to greenVideo))
    }

    private fun deleteWorks(u: User, p: Params): Answer {
        val type = if (p.str("type").equals("draft", true)) 1 else 2
        val nos = p.list("workNo").toSet()
        store.works.removeAll { it.owner == u.uuid && it.type == type && it.workNo in nos }
        return ok(null)
    }

    private fun deleteHumans(u: User, nos: List<String>): Answer {
        store.humans.removeAll { it.owner == u.uuid && it.materialNo in nos }
        return ok(null)
    }

    private fun editInit(u: User, p: Params): Answer {
        val workNo = p.str("workNo")
        val work = store.works.firstOrNull { it.workNo == workNo && it.owner == u.uuid }
        val template = seed.templates.firstOrNull { it.workNo == workNo }
        val humanNo = p.str("humanNo").ifEmpty { work?.human ?: template?.human ?: "" }
        val voiceNo = work?.voice ?: template?.voice ?: store.humanOf(humanNo, u.uuid)?.voice ?: ""
        return ok(mapOf(
            "materialDetails" to listOfNotNull(humanDetailOf(u, humanNo), voiceDetailOf(voiceNo)),
            "base" to mapOf("text" to (work?.text ?: template?.text ?: ""), "subtitlesFlag" to (work?.subtitles == 1)),
            "categoryMap" to mapOf("human" to seed.humanCategories, "voice" to seed.voiceCategories, "text" to seed.textCategories)))
    }

    private fun humanReady(u: User, no: String) = seed.humans.any { it.materialNo == no } || store.humanOf(no, u.uuid)?.code == 10

    private fun generateWork(u: User, p: Params): Answer {
        val action = p.str("action")
        val humanNo = p.str("humanMaterialNo")
        val voiceNo = p.str("voiceMaterialNo")
        if (!humanReady(u, humanNo) || seed.voices.none { it.materialNo == voiceNo }) return fail("数字人或音色不存在")
        val export = action.endsWith("Export")
        if (export && !u.isVip && u.workRemain <= 0) return fail("作品制作次数不足")
        val workNo = p.str("workNo")
        val source = store.works.firstOrNull { it.workNo == workNo && it.owner == u.uuid }
        val template = seed.templates.firstOrNull { it.workNo == workNo }
        // draftExport and saveDraft go on with the given draft, newExport and newDraft start a new one.
        val work = source?.takeIf { action == "draftExport" || action == "saveDraft" }
            ?: Work(store.newId("W"), u.uuid, 1, template?.title ?: source?.title ?: p.str("content").take(10), template?.cateId ?: source?.cateId ?: 0)
                .also { store.works += it }
        work.human = humanNo
        work.voice = voiceNo
        work.text = p.str("content")
        work.subtitles = p.int("subtitles")
        work.cover = humanDetailOf(u, humanNo)?.get("coverUrl") as String? ?: ""
        if (export) {
            if (!u.isVip) u.workRemain--
            work.type = 2
            work.code = 1
            work.noMark = if (u.isVip) p.int("noMark") else 0
            work.video = template?.video ?: humanDetailOf(u, humanNo)?.get("materialUrl") as String? ?: ""
        }
        return ok(mapOf("workNo" to work.workNo, "humanNo" to "", "delayTime" to 1, "queryTimes" to seed.makingPolls + 2, "waitTime" to 1))
    }

    private fun materialList(u: User, p: Params): Answer {
        val cate = p.int("cateId")
        val items = when (p.str("type").lowercase()) {
            "human" -> if (cate == 0) store.humans.filter { it.owner == u.uuid }.sortedByDescending { it.createTime }.map(::humanItem)
                       else seed.humans.filter { it.cateId == cate }.map { seedItem(it, "human") }
            "voice" -> seed.voices.filter { cate == 0 || it.cateId == cate }.map { seedItem(it, "voice") }
            else -> seed.scripts.filter { cate == 0 || it.cateId == cate }.map { seedItem(it, "text") }
        }
        val (list, next) = page(items, p.int("page"))
        return ok(mapOf("list" to list, "nextpage" to next))
    }

    private fun createInit(u: User) = ok(mapOf(
        "authVideo" to mapOf("materialNo" to u.authNo, "name" to "授权视频", "statusInfo" to status(if (u.authNo.isEmpty()) 0 else 10),
            "type" to "auth", "materialUrl" to u.authVideo, "coverUrl" to u.authCover),
        "voiceCategoryMap" to seed.voiceCategories,
        "greenVideo" to greenVideo))

    /** Review passes when every frame is an upload this server holds. */
    private fun review(urls: List<String>): Answer =
        if (urls.isNotEmpty() && urls.all { it.startsWith("$url/") && store.objects.containsKey(it.removePrefix("$url/").substringBefore('?')) }) ok(null)
        else fail("视频审核未通过")

    private fun generateHuman(u: User, p: Params): Answer {
        if (!u.isVip && u.humanRemain <= 0) return fail("数字人创建次数不足")
        val video = p.str("humanVideoUrl")
        if (video.isEmpty() || seed.voices.none { it.materialNo == p.str("voiceMaterialNo") }) return fail("视频或音色不存在")
        if (p.str("authVideoUrl").isNotEmpty()) {
            u.authNo = store.newId("A")
            u.authVideo = p.str("authVideoUrl")
            u.authCover = p.str("authCoverUrl")
        } else if (p.str("authMaterialNo") != u.authNo || u.authNo.isEmpty()) return fail("授权视频不存在")
        if (!u.isVip) u.humanRemain--
        val human = Human(store.newId("H"), u.uuid, p.str("title"), video, p.str("humanCoverUrl"), u.authVideo, p.str("voiceMaterialNo"))
        store.humans += human
        return ok(mapOf("workNo" to "", "humanNo" to human.materialNo, "delayTime" to 1, "queryTimes" to seed.makingPolls + 2, "waitTime" to 1))
    }

    private fun privilege(u: User) = mapOf(
        "humanPrivilegeRemain" to u.humanRemain, "workPrivilegeRemain" to u.workRemain, "kefuWXCode" to media(seed.kefuQr))

    private fun stsToken(): Answer {
        val keyId = "STS." + store.newUuid()
        store.accessKeys += keyId
        val expiration = java.time.Instant.now().plusSeconds(3600).toString()
        return ok(mapOf(
            "credentials" to mapOf("SecurityToken" to store.newUuid(), "AccessKeyId" to keyId, "AccessKeySecret" to store.newUuid(), "Expiration" to expiration),
            "uploadPath" to seed.uploadPath, "endpoint" to url, "bucketName" to seed.bucket))
    }

    private fun deleteAccount(u: User): Answer {
        store.works.removeAll { it.owner == u.uuid }
        store.humans.removeAll { it.owner == u.uuid }
        store.users.remove(u.uuid)
        return ok(null)
    }
}
