/*
 * Stand-in for the app's HTTP server (the FleetApiService / UnAuthApiService / DashboardHttpService ... backend),
 * for the tests and the start command. It is not the real server: it runs on loopback through okhttp's
 * MockWebServer, holds a demo fleet in memory (seeded from stub-server/fleet.json), checks logins and the OTPs it
 * issued, stores what is created, changed or deleted, and answers later reads from that.
 *
 * Use:  val server = StubServer().apply { start() }   // server.baseUrl, also in System property "ixlevio.server.url"
 *       ... server.shutdown()
 * Start command (stubs/server/start.sh): `main` starts it, prints the base URL (and writes it to the file named by
 * the first argument).
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** The System property through which the app side finds the stand-in's base URL. */
const val BASE_URL_PROPERTY = "ixlevio.server.url"

val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** A 1x1 grey PNG, answered for pictures the data file names. */
val PLACEHOLDER_PNG: ByteArray = java.util.Base64.getDecoder().decode(
    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGOYBwAAoACfz3DXOgAAAABJRU5ErkJggg==")

/** A refusal; [more] adds fields to its answer (e.g. a KYC review's errors by field). */
class HttpError(val status: Int, message: String, val more: JsonObject? = null) : Exception(message)
/** A handler's answer sent with HTTP 201 Created (the payment progress check reads that code). */
class Created(val body: Any?)
/** A handler's answer sent as a web page (the payment gateway's pages, which the app's web view opens). */
class Page(val html: String)
/** A handler's answer sent as HTTP 204 with no body (Retrofit hands the app no data and no error: "none"). */
object NoContent

class Req(
    val method: String,
    val url: HttpUrl,
    val headers: Headers,
    private val body: ByteArray,
    private val contentType: String?,
) {
    val params = HashMap<String, String>()
    var userId: Long? = null
    var token: String? = null

    fun p(name: String): String = params[name]!!
    fun pLong(name: String): Long = p(name).toLongOrNull() ?: throw HttpError(404, "No such record: ${p(name)}")
    fun q(name: String): String? = url.queryParameter(name)?.takeIf { it.isNotEmpty() }
    fun qs(name: String): List<String> = url.queryParameterValues(name).filterNotNull().filter { it.isNotEmpty() }
    fun qInt(name: String, default: Int): Int = q(name)?.toIntOrNull() ?: default
    fun qLong(name: String): Long? = q(name)?.toDoubleOrNull()?.toLong()
    fun qDouble(name: String): Double? = q(name)?.toDoubleOrNull()

    /** The JSON body (an empty object when none was sent). */
    val json: JsonObject by lazy {
        val text = body.toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject() else JsonParser.parseString(text).let {
            if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("items", it) }
        }
    }

    /** Multipart fields (name -> values) and file parts (name -> files). */
    val form: Map<String, List<String>> get() = parts.first
    val files: Map<String, List<Upload>> get() = parts.second

    private val parts by lazy {
        val fields = LinkedHashMap<String, MutableList<String>>()
        val files = LinkedHashMap<String, MutableList<Upload>>()
        val type = contentType?.toMediaTypeOrNull()
        val boundary = type?.parameter("boundary")
        if (type?.subtype == "form-data" && boundary != null) {
            MultipartReader(Buffer().write(body), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    if (fileName != null) {
                        files.getOrPut(name) { ArrayList() }.add(Upload(fileName, part.headers["Content-Type"], part.body.readByteArray()))
                    } else {
                        fields.getOrPut(name) { ArrayList() }.add(part.body.readUtf8())
                    }
                }
            }
        }
        Pair(fields, files)
    }
}

class Upload(val name: String, val type: String?, val bytes: ByteArray)

class Route(val method: String, pattern: String, val open: Boolean, val handler: (Req) -> Any?) {
    private val parts = pattern.split('/')

    fun match(method: String, segs: List<String>): Map<String, String>? {
        if (method != this.method || segs.size != parts.size) return null
        val found = HashMap<String, String>()
        for (i in parts.indices) {
            val part = parts[i]
            if (part.startsWith("{")) found[part.trim('{', '}')] = segs[i]
            else if (part != segs[i]) return null
        }
        return found
    }
}

/** The route table. Of the routes that match a request, the one with the most literal segments answers. */
class Routes(val store: Store) {
    val routes = ArrayList<Route>()
    fun get(path: String, open: Boolean = false, h: (Req) -> Any?) { routes += Route("GET", path, open, h) }
    fun post(path: String, open: Boolean = false, h: (Req) -> Any?) { routes += Route("POST", path, open, h) }
    fun put(path: String, open: Boolean = false, h: (Req) -> Any?) { routes += Route("PUT", path, open, h) }
    fun delete(path: String, open: Boolean = false, h: (Req) -> Any?) { routes += Route("DELETE", path, open, h) }
}

class StubServer(dataResource: String = "stub-server/fleet.json") {
    val store = Store.load(dataResource)
    private val server = MockWebServer()
    private val routes = Routes(store).apply {
        accountRoutes(this)
        fleetRoutes(this)
        moneyRoutes(this)
        recordRoutes(this)
    }.routes.apply {
        // the live-track WebSocket at the path the login's "anycable_url" names
        add(Route("WS", store.data.o("cluster_paths")!!.s("anycable_url")!!, false) { null })
    }

    /**
     * The base URL the app's Retrofit clients should use (ends with "/"): the loopback address as a number, which the
     * app's web-address check (Patterns.WEB_URL) accepts for the pages it opens from it, where "localhost" fails.
     */
    val baseUrl: String get() = server.url("/").newBuilder().host(java.net.InetAddress.getLoopbackAddress().hostAddress).build().toString()

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                busy.incrementAndGet()
                try {
                    return answer(request).also { println("stub server: ${request.method} ${request.path} -> ${it.status}") }
                } finally {
                    lastAnswer = System.currentTimeMillis()
                    busy.decrementAndGet()
                }
            }
        }
        server.start(java.net.InetAddress.getLoopbackAddress(), 0)
        store.baseUrl = baseUrl
        store.absolutePaths(store.data, setOf("image_path", "thumbnail", "video_url"))
        store.absolutePaths(store.list("wallets"), setOf("url"))
        System.setProperty(BASE_URL_PROPERTY, baseUrl)
        return baseUrl
    }

    fun shutdown() {
        if (System.getProperty(BASE_URL_PROPERTY) == store.baseUrl) System.clearProperty(BASE_URL_PROPERTY)
        server.shutdown()
    }

    /** An auth token for the demo user, as a login would give (for tests that start past the login screen). */
    fun tokenForDemoUser(): String = synchronized(store) { store.issueToken(store.user.l("id")!!) }

    /** An auth token for the account signed in as [loginId]. */
    fun tokenFor(loginId: String): String = synchronized(store) { store.issueToken(store.accounts().first { it.s("login_id") == loginId }.l("id")!!) }

    /** The last OTP the stand-in "sent by SMS" to a phone number (what the user would read off the phone). */
    fun lastOtpSentTo(number: String): String? = synchronized(store) { store.outbox.lastOrNull { it.first == number }?.second }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return reply(400, error("Bad request"))
        val req = Req(request.method ?: "GET", url, request.headers, request.body.readByteArray(), request.getHeader("Content-Type"))
        val segs = url.pathSegments.filter { it.isNotEmpty() }
        val method = if (request.getHeader("Upgrade").equals("websocket", true)) "WS" else req.method
        return try {
            // the route with the most literal segments wins (v5/vendors before v5/{entity}); then the first added
            val (route, found) = routes.mapNotNull { r -> r.match(method, segs)?.let { r to it } }.maxByOrNull { segs.size - it.second.size }
                ?: return file(req.method, segs.joinToString("/")) ?: throw HttpError(404, "No such endpoint: ${req.method} ${segs.joinToString("/")}")
            req.params.putAll(found)
            if (route.method == "WS") return synchronized(store) { authorise(req, false); MockResponse().withWebSocketUpgrade(LiveTrack(store)) }
            synchronized(store) {
                try {
                    authorise(req, route.open)
                    route.handler(req).let { when (it) {
                        is Created -> reply(201, it.body)
                        is Page -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(it.html)
                        NoContent -> MockResponse().setResponseCode(204)
                        else -> reply(200, it)
                    } }
                } finally { store.account = null }
            }
        } catch (e: HttpError) {
            reply(e.status, error(e.message ?: "").also { body -> e.more?.let { body.merge(it) } })
        } catch (e: RuntimeException) {
            reply(422, error(e.message ?: e.toString()))
        }
    }

    /** An uploaded file, or a placeholder picture for the data file's image paths (icons, banners ...). */
    private fun file(method: String, path: String): MockResponse? {
        if (method != "GET") return null
        val (type, bytes) = synchronized(store) { store.files[path] } ?: (if (path.endsWith(".png")) "image/png" to PLACEHOLDER_PNG
            else PAGES[path]?.let { "text/html" to "<html><body><h1>$it</h1></body></html>".toByteArray() } ?: return null)
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
    }

    private fun authorise(req: Req, open: Boolean) {
        val raw = req.headers["Authorization"] ?: req.q("auth_token") ?: req.q("token")
        val token = raw?.removePrefix("Bearer ")?.removePrefix("Token token=")?.removePrefix("Token ")?.trim()
        val userId = token?.let { store.tokens[it] }
        if (userId == null && !open) throw HttpError(401, "Not signed in")
        req.token = token.takeIf { userId != null }
        req.userId = userId
        store.account = store.accounts().firstOrNull { it.l("id") == userId }
    }

    private fun reply(status: Int, body: Any?): MockResponse {
        val tree: JsonElement = when (body) {
            null -> JsonObject().apply { addProperty("success", true) }
            is JsonElement -> body
            else -> gson.toJsonTree(body)
        }
        return MockResponse().setResponseCode(status)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(if (tree is JsonNull) "{}" else gson.toJson(tree))
    }

    /** A refusal: the generic callbacks read "message" (or "errors"), the sign-in ones data.error_message. */
    private fun error(message: String) =
        obj("success" to false, "message" to message, "error" to message, "data" to obj("error_message" to message))

    companion object {
        /**
         * The web pages the app opens from the server's address (the path the app's string names, or the registry's
         * pages under the login's `jankari_url` -> its title).
         */
        private val PAGES = mapOf("terms_of_service" to "Terms of service", "jankari" to "Vahan", "jankari/challan" to "Challan",
            "jankari/rc-status" to "RC status")

        /** Requests being answered now, and when the last answer went out (the start runner waits on them). */
        val busy = java.util.concurrent.atomic.AtomicInteger()
        @Volatile var lastAnswer = 0L

        /** Start command: serves until the process is stopped. Args: [file to write the base URL to]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer()
            val url = server.start()
            args.firstOrNull()?.let { File(it).writeText(url + "\n") }
            println("Stand-in server for the app at $url (demo login ${server.store.user.s("login_id")})")
            Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
            Thread.currentThread().join()
        }
    }
}
