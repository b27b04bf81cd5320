/*
 * Stand-in for the app's HTTP server: its in-memory data, loaded with Gson from one JSON file (a demo fleet), and
 * the small helpers the route handlers share.
 */
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.SecureRandom

class Store(val data: JsonObject) {
    var baseUrl: String = ""
    /** The account the request being answered is signed in to; null for the demo user. */
    var account: JsonObject? = null
    val user: JsonObject get() = account ?: data.getAsJsonObject("user")
    /** The signed-in user's time zone: the app counts its days in it (USER_TIMEZONE), and so does the stand-in. */
    val zone: java.util.TimeZone get() = java.util.TimeZone.getTimeZone(user.s("timezone") ?: "Asia/Kolkata")
    /**
     * Every account: the demo user, a new sign-up account (whose first sign-in runs the onboarding steps) and an account
     * with the classic live view (its `features_off` turns the V3 live view off for it).
     */
    fun accounts(): List<JsonObject> = listOfNotNull(data.getAsJsonObject("user"), data.o("signup_user"), data.o("classic_user"))
    /** Issued auth tokens -> user id. */
    val tokens = HashMap<String, Long>()
    /** Issued OTPs: phone id -> code. */
    val otps = HashMap<Long, String>()
    /** Every OTP "sent by SMS": (number, code). */
    val outbox = ArrayList<Pair<String, String>>()
    /** The filters of every alert occurrence list asked for (v5/alerts), in order. */
    val alertFilters = ArrayList<JsonObject>()
    /** User ids whose OTP was verified in the forgot-password flow (may set a new password). */
    val resetAllowed = HashSet<Long>()
    /** Uploaded files by URL path (relative to the base URL): content type and bytes. */
    val files = HashMap<String, Pair<String, ByteArray>>()
    private val random = SecureRandom()

    /** Keeps [upload] under [path] and answers the URL it is served at. */
    fun keep(upload: Upload, path: String): String {
        files[path] = (upload.type ?: "application/octet-stream") to upload.bytes
        return baseUrl + path
    }

    fun issueToken(userId: Long): String {
        val token = (1..32).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")
        tokens[token] = userId
        return token
    }

    fun issueOtp(phone: JsonObject): String {
        val code = (1000 + random.nextInt(9000)).toString()
        otps[phone.l("id")!!] = code
        outbox += phone.s("number")!! to code
        return code
    }

    /** True (and the code used up) when [code] is the OTP last issued for [phoneId]. */
    fun checkOtp(phoneId: Long?, code: String?): Boolean {
        if (phoneId == null || code == null || otps[phoneId] != code) return false
        otps.remove(phoneId)
        return true
    }

    fun list(name: String): JsonArray = data.getAsJsonArray(name) ?: JsonArray().also { data.add(name, it) }
    fun all(name: String): List<JsonObject> = list(name).map { it.asJsonObject }
    fun find(name: String, id: Any?): JsonObject? = all(name).firstOrNull { it.s("id") == id?.toString() }
    fun need(name: String, id: Any?): JsonObject = find(name, id) ?: throw HttpError(404, "No such record in $name: $id")

    /** Adds [o] to [name], with the next free numeric id when it has none. */
    fun add(name: String, o: JsonObject): JsonObject {
        if (o.s("id") == null) o.addProperty("id", (all(name).mapNotNull { it.l("id") }.maxOrNull() ?: 0) + 1)
        list(name).add(o)
        return o
    }

    fun remove(name: String, id: Any?): JsonObject {
        val o = need(name, id)
        list(name).remove(o)
        return o
    }

    fun vehicle(id: Any?): JsonObject = need("vehicles", id)

    /** Picture and video paths of the data file ([keys]) become URLs on this server. */
    fun absolutePaths(e: JsonElement, keys: Set<String>) {
        if (e.isJsonArray) e.asJsonArray.forEach { absolutePaths(it, keys) }
        if (!e.isJsonObject) return
        for ((k, v) in e.asJsonObject.entrySet()) {
            if (k in keys && v.isJsonPrimitive && !v.asString.startsWith("http")) e.asJsonObject.addProperty(k, baseUrl + v.asString)
            else absolutePaths(v, keys)
        }
    }

    companion object {
        fun load(resource: String): Store {
            val stream = Store::class.java.classLoader.getResourceAsStream(resource)
                ?: throw IllegalStateException("stand-in server data not on the class path: $resource")
            val root = stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
            resolveAgo(root, System.currentTimeMillis() / 1000)
            return Store(root)
        }

        /** "x_ago": n (seconds before now) becomes "x": epoch seconds. */
        private fun resolveAgo(e: JsonElement, now: Long) {
            when {
                e.isJsonArray -> e.asJsonArray.forEach { resolveAgo(it, now) }
                e.isJsonObject -> {
                    val o = e.asJsonObject
                    for (key in o.keySet().toList()) {
                        val v = o.get(key)
                        if (key.endsWith("_ago") && v.isJsonPrimitive) {
                            o.remove(key)
                            o.addProperty(key.removeSuffix("_ago"), now - v.asLong)
                        } else resolveAgo(v, now)
                    }
                }
            }
        }
    }
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) add(k, if (v is JsonElement) v else gson.toJsonTree(v))
}

/** A success answer with a message (and more fields). */
fun ok(message: String, vararg more: Pair<String, Any?>): JsonObject = obj("success" to true, "message" to message, *more)

fun arr(items: Iterable<Any?>): JsonArray = JsonArray().apply { items.forEach { add(if (it is JsonElement) it else gson.toJsonTree(it)) } }

fun JsonObject.s(key: String): String? = get(key)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString
fun JsonObject.l(key: String): Long? = s(key)?.toDoubleOrNull()?.toLong()
fun JsonObject.d(key: String): Double? = s(key)?.toDoubleOrNull()
fun JsonObject.b(key: String): Boolean = s(key) == "true"
fun JsonObject.o(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.a(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
fun JsonObject.copy(): JsonObject = deepCopy()
fun JsonObject.without(vararg keys: String): JsonObject = deepCopy().apply { keys.forEach { remove(it) } }
fun JsonObject.put(key: String, v: Any?): JsonObject = apply { add(key, if (v is JsonElement) v else gson.toJsonTree(v)) }

/** Copies every field of [from] into this object (skipping [skip]). */
fun JsonObject.merge(from: JsonObject, vararg skip: String): JsonObject = apply {
    for ((k, v) in from.entrySet()) if (k !in skip) add(k, v.deepCopy())
}

/** Items start_index until end_index (end exclusive), as the app's list screens page them. */
fun <T> List<T>.page(r: Req, defaultSize: Int = 20): List<T> {
    val start = r.qInt("start_index", 0).coerceIn(0, size)
    val end = r.qInt("end_index", start + defaultSize).coerceIn(start, size)
    return subList(start, end)
}

fun now(): Long = System.currentTimeMillis() / 1000

fun need(cond: Boolean, message: String) { if (!cond) throw HttpError(422, message) }

fun JsonObject.matches(text: String?, vararg keys: String): Boolean =
    text == null || keys.any { k -> s(k)?.contains(text, ignoreCase = true) == true }
