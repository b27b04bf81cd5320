package config

import android.content.Context
import android.net.Uri
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import network.UrlChangeListener

/**
 * The server addresses the app talks to. The default server comes from the setting
 * [SERVER_URL_PROPERTY] (a system property, which tests and the start command set) or else the
 * string resource server_base_url. After login the account's cluster address (and its web-socket
 * and vehicle-records web addresses) replace it; save() keeps them across launches and fetch()
 * reads them back.
 */
class RemoteConfig private constructor() {

    private var clusterUrl: String? = null
    private var webSocketUrl: String? = null
    private var vahaanWebUrl: String? = null
    private var urlChangeListener: UrlChangeListener? = null

    init {
        fetch()
    }

    /** The default server, before any cluster address is known. */
    fun getDefaultServerUrl(): String = withSlash(
        System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: LocoApplication.getContext().getString(R.string.server_base_url)
    )

    /** The server of this account: its cluster address when one is set, else the default. */
    fun getBaseUrl(): String = clusterUrl?.takeIf { it.isNotBlank() }?.let { withSlash(it) } ?: getDefaultServerUrl()

    fun getServerUrl(): String = getBaseUrl()

    /** The host name of getBaseUrl(). */
    fun clusterServerHost(): String? = Uri.parse(getBaseUrl()).host

    fun getCydaNiaUrl(): String? = vahaanWebUrl

    fun getWebSocketUrl(): String? = webSocketUrl

    fun setClusterUrl(url: String?) {
        val changed = url != clusterUrl
        clusterUrl = url
        if (changed) urlChangeListener?.onUrlChanged()
    }

    fun setWebSocketUrl(url: String?) {
        webSocketUrl = url
    }

    fun setVahaanWebUrl(url: String?) {
        vahaanWebUrl = url
    }

    fun setUrlChangeListener(listener: UrlChangeListener?) {
        urlChangeListener = listener
    }

    fun save() {
        prefs().edit()
            .putString(KEY_CLUSTER_URL, clusterUrl)
            .putString(KEY_WEB_SOCKET_URL, webSocketUrl)
            .putString(KEY_VAHAAN_WEB_URL, vahaanWebUrl)
            .apply()
    }

    /** Reads the saved addresses back. */
    fun fetch() {
        val prefs = prefs()
        clusterUrl = prefs.getString(KEY_CLUSTER_URL, null)
        webSocketUrl = prefs.getString(KEY_WEB_SOCKET_URL, null)
        vahaanWebUrl = prefs.getString(KEY_VAHAAN_WEB_URL, null)
    }

    private fun prefs() = LocoApplication.getContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

    private fun withSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

    companion object {
        /** The setting that points the app at a server, e.g. http://localhost:8080/. */
        const val SERVER_URL_PROPERTY = "ixlevio.server.url"

        private const val PREFS_FILE = "remote_config"
        private const val KEY_CLUSTER_URL = "cluster_url"
        private const val KEY_WEB_SOCKET_URL = "web_socket_url"
        private const val KEY_VAHAAN_WEB_URL = "vahaan_web_url"

        @Volatile
        private var instance: RemoteConfig? = null

        @JvmStatic
        fun getInstance(): RemoteConfig =
            instance ?: synchronized(RemoteConfig::class.java) { instance ?: RemoteConfig().also { instance = it } }
    }
}
