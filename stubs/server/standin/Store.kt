// Stand-in server (stubs/server): the state every service shares, seeded from stubs/server/seed.json.
package standin

import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import java.io.File
import java.util.UUID

class Tab(val id: Int, val name: String)

/** A seeded human, voice or script. */
class Material(val materialNo: String, val name: String, val cateId: Int, val file: String?, val cover: String?, val text: String?)

class Template(val workNo: String, val cateId: Int, val title: String, val human: String, val voice: String,
               val text: String, val video: String, val cover: String)

class Seed(
    val banner: Map<String, String>,
    val templateCategories: List<Tab>, val humanCategories: List<Tab>, val voiceCategories: List<Tab>, val textCategories: List<Tab>,
    val humans: List<Material>, val voices: List<Material>, val scripts: List<Material>, val templates: List<Template>,
    /** Served as the pay backend's commodity rows (BeeDataCommoditySid fields). */
    val goods: List<Map<String, Any>>,
    val kefuQr: String, val freeWorks: Int, val freeHumans: Int, val makingPolls: Int, val reviewFrames: Int,
    val bucket: String, val uploadPath: String,
    /** Install channel per device OAID, as an attribution service would know it. */
    val attribution: Map<String, String>
)

class User(val uuid: String, seed: Seed) {
    var phone = ""
    var name = ""
    var headUrl = ""
    var sex = 0
    var birthday = 0L
    var accountType = 1
    var vipStart = 0L
    var vipEnd = 0L
    var onceBought = 0
    var wx = ""
    var qq = ""
    val inviteCode = uuid.take(6).uppercase()
    var master: String? = null
    /** Deletion under review: a login answers 1017 until the user gives it up (cancelLogout). */
    var deleting = false
    var workRemain = seed.freeWorks
    var humanRemain = seed.freeHumans
    var authNo = ""
    var authVideo = ""
    var authCover = ""
    val isVip get() = vipEnd > System.currentTimeMillis()
}

/** A work (type 2) or a draft (type 1). Status codes: 0 draft, 1 making, 10 finished. */
class Work(val workNo: String, val owner: String, var type: Int, var title: String, var cateId: Int) {
    var human = ""
    var voice = ""
    var text = ""
    var subtitles = 0
    var noMark = 0
    var code = 0
    var polls = 0
    var video = ""
    var cover = ""
    val createTime = System.currentTimeMillis()
}

/** A user's digital human, made from uploaded videos. */
class Human(val materialNo: String, val owner: String, val name: String, val video: String, val cover: String,
            val authVideo: String, val voice: String) {
    var code = 1
    var polls = 0
    val createTime = System.currentTimeMillis()
}

class Order(val orderId: String, val uuid: String, val goods: Map<String, Any>, val payType: String) {
    /** What the app last reported (orderNotify). */
    var reported = ""
    /** Set only when the payment provider confirms the payment: Store.confirmPaid. */
    var paid = false
}

class FeedbackEntry(val id: Int, val mobileId: String, val uid: String, val text: String, val imageIds: List<String>) {
    val time = System.currentTimeMillis() / 1000
    /** The service staff's answer (set only by test code: no one answers here) and when it was given. */
    var reply = ""
        set(value) { field = value; replyTime = System.currentTimeMillis() / 1000 }
    var replyTime = 0L
}

class Store(seedFile: File) {
    val seed: Seed = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
        .fromJson(seedFile.readText(), Seed::class.java)
    val users = HashMap<String, User>()
    val works = ArrayList<Work>()
    val humans = ArrayList<Human>()
    val orders = HashMap<String, Order>()
    /** Verification codes sent by SMS, per phone. */
    val codes = HashMap<String, String>()
    val feedback = ArrayList<FeedbackEntry>()
    /** Statistics and data-center events as received (decrypted JSON). */
    val events = ArrayList<String>()
    /** Stored uploads (OSS objects, avatars, feedback images) per path, without the leading '/'. */
    val objects = HashMap<String, FilePart>()
    /** The media files beside the seed (stubs/server/media) per file name: what the seed and HttpConstant name. */
    val media: Map<String, File> = File(seedFile.absoluteFile.parentFile, "media").listFiles().orEmpty().associateBy { it.name }
    /** STS AccessKeyIds handed out by /api/server/ost. */
    val accessKeys = HashSet<String>()
    private var next = 1000

    fun newId(prefix: String) = prefix + (++next)

    fun newUuid(): String = UUID.randomUUID().toString().replace("-", "")

    fun user(uuid: String): User = users.getOrPut(uuid) { User(uuid, seed) }

    fun humanOf(no: String, owner: String) = humans.firstOrNull { it.materialNo == no && it.owner == owner }

    /** The payment provider's confirmation, which only test code gives: the order's goods extend VIP. */
    @Synchronized
    fun confirmPaid(orderId: String) {
        val order = orders[orderId] ?: return
        order.paid = true
        val user = user(order.uuid)
        val days = (order.goods["expiration_day"] as? Number)?.toLong() ?: 0L
        val now = System.currentTimeMillis()
        if (!user.isVip) user.vipStart = now
        user.vipEnd = maxOf(user.vipEnd, now) + days * 24 * 3600 * 1000
        user.onceBought = 1
    }
}
