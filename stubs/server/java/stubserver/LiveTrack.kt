/*
 * Stand-in for the app's HTTP server: the live-track WebSocket (the "anycable_url" a login answers), in the
 * ActionCable style. A client subscribes with
 *   {"command":"subscribe","identifier":"{\"channel\":\"LiveTrackChannel\",\"vehicle_id\":\"1001\"}"}
 * and then gets {"identifier":..., "message":{"action":"current_coordinate","payload":{lat,long,orientation,speed,
 * timestamp,motion_status}}} at once and every [periodMs]; a running vehicle moves along its heading meanwhile.
 */
package stubserver

import com.google.gson.JsonParser
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlin.math.cos
import kotlin.math.sin
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class LiveTrack(private val store: Store, private val periodMs: Long = 2000) : WebSocketListener() {
    private val timers = ArrayList<Timer>()

    override fun onOpen(webSocket: WebSocket, response: Response) {
        webSocket.send(gson.toJson(obj("type" to "welcome")))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val msg = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        // Only subscribe is handled: unsubscribe and message commands are dropped, so a channel
        // keeps streaming until the socket closes, and a repeated subscribe starts another timer;
        // an ActionCable server stops the stream on unsubscribe, ignores a duplicate identifier
        // and also sends periodic ping frames, which this stub never does.
        if (msg.s("command") != "subscribe") return
        val identifier = msg.s("identifier") ?: return
        val id = runCatching { JsonParser.parseString(identifier).asJsonObject }.getOrNull()?.let { it.s("vehicle_id") ?: it.s("id") }
        val vehicle = synchronized(store) { store.find("vehicles", id) }
        if (vehicle == null) {
            webSocket.send(gson.toJson(obj("identifier" to identifier, "type" to "reject_subscription")))
            return
        }
        webSocket.send(gson.toJson(obj("identifier" to identifier, "type" to "confirm_subscription")))
        synchronized(timers) {
            timers += fixedRateTimer("live-track-$id", daemon = true, period = periodMs) {
                val payload = synchronized(store) { step(vehicle) }
                webSocket.send(gson.toJson(obj("identifier" to identifier, "message" to obj("action" to "current_coordinate", "payload" to payload))))
            }
        }
    }

    /** Moves a running vehicle one period along its heading; answers its position. */
    private fun step(v: com.google.gson.JsonObject): com.google.gson.JsonObject {
        val loc = v.o("location")!!
        val speed = loc.o("speed_with_unit")?.d("value") ?: 0.0
        if (loc.l("movement_status") == 3L && speed > 0 && loc.d("lat") != null) {
            val km = speed * periodMs / 3_600_000.0
            val heading = Math.toRadians(loc.d("orientation") ?: 0.0)
            loc.addProperty("lat", String.format(Locale.ROOT, "%.6f", loc.d("lat")!! + km / 111.0 * cos(heading)))
            loc.addProperty("long", String.format(Locale.ROOT, "%.6f", loc.d("long")!! + km / 111.0 * sin(heading)))
        }
        loc.addProperty("received_at", now())
        return obj("lat" to loc.s("lat"), "long" to loc.s("long"), "orientation" to loc.d("orientation"), "speed" to speed,
            "timestamp" to loc.l("received_at")!! * 1000, "motion_status" to loc.l("movement_status"))
    }

    private fun stop() = synchronized(timers) { timers.forEach { it.cancel() }; timers.clear() }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { stop(); webSocket.close(1000, null) }
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = stop()
}
