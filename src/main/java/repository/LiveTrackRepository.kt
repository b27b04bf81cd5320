/*
 * subscribe turns an OkHttp web socket into a cold Flow: each collection opens its own socket,
 * sends the subscribe command once the socket opens and forwards text frames into the flow. The
 * newest socket is also kept in a field, so disconnectSocket or cancelSocket can end it from
 * outside, and the flow ends when the listener then sees the close or failure.
 */
package repository

import app.util.UserSession
import com.google.gson.JsonObject
import config.RemoteConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The live-track socket (RemoteConfig's web-socket address, set at login). subscribe opens it,
 * subscribes to one vehicle and emits every text message the server sends, such as
 * {"message":{"action":"current_coordinate","payload":…}}; the flow ends when the socket closes.
 */
class LiveTrackRepository {

    private val client = OkHttpClient()
    private var webSocket: WebSocket? = null

    fun subscribe(vehicleId: String): Flow<String> = callbackFlow {
        val url = RemoteConfig.getInstance().getWebSocketUrl()
        var socket: WebSocket? = null
        // With no address configured, the flow completes at once without emitting anything.
        if (url.isNullOrBlank()) {
            close()
        } else {
            val request = Request.Builder().url(url).apply {
                // The Authorization header is left out when no token is stored.
                UserSession.getAuthToken()?.let { header("Authorization", it) }
            }.build()
            socket = client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    // The subscription goes out only after the handshake, once per connection.
                    webSocket.send(subscribeCommand(vehicleId))
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    // trySend never suspends the socket's thread; if the flow's buffer is full,
                    // the message is dropped.
                    trySend(text)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    close()
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    close()
                }
            })
            webSocket = socket
        }
        // When the collector stops, the socket is closed with the normal-closure code, but the
        // webSocket field still points at it.
        awaitClose { socket?.close(NORMAL_CLOSURE, null) }
    }

    private fun subscribeCommand(vehicleId: String): String {
        val identifier = JsonObject().apply { addProperty("vehicle_id", vehicleId) }
        return JsonObject().apply {
            // identifier is itself JSON held as a string, e.g.
            // {"command":"subscribe","identifier":"{\"vehicle_id\":\"42\"}"}.
            addProperty("command", "subscribe")
            addProperty("identifier", identifier.toString())
        }.toString()
    }

    /** Closes the socket politely. */
    fun disconnectSocket() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    /** Drops the socket at once. */
    fun cancelSocket() {
        webSocket?.cancel()
        webSocket = null
    }

    private companion object {
        /**
         * The web socket status code for a normal closure.
         */
        const val NORMAL_CLOSURE = 1000
    }
}
