package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication

/** Whether the device is online, and the "no internet" bar shown over a screen while it is not. */
object NetworkUtils {

    private var callback: ConnectivityManager.NetworkCallback? = null
    private var offlineBar: Snackbar? = null

    private fun connectivity(context: Context?): ConnectivityManager? =
        (context ?: LocoApplication.getContext()).getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /** An active network that reaches the internet. */
    @JvmStatic
    @JvmOverloads
    fun isNetworkAvailable(context: Context? = null): Boolean {
        val manager = connectivity(context) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isConnected(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun isInternetAvailable(): Boolean = isNetworkAvailable()

    /** "wifi", "cellular", "ethernet" or "none". */
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        val manager = connectivity(context) ?: return "none"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /** The mobile operator's name, or "" when there is none. */
    @JvmStatic
    fun getNetworkProvider(context: Context?): String {
        val telephony = (context ?: LocoApplication.getContext()).getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephony?.networkOperatorName ?: ""
    }

    /** Shows the "no internet" bar over the view now if the device is offline. */
    @JvmStatic
    fun checkConnection(view: View?) {
        view ?: return
        if (isNetworkAvailable(view.context)) hideOfflineBar() else showOfflineBar(view)
    }

    /**
     * Keeps the "no internet" bar over the view in step with the connection until another view
     * is observed.
     */
    @JvmStatic
    fun observeNetwork(view: View?) {
        view ?: return
        val manager = connectivity(view.context) ?: return
        callback?.let { runCatching { manager.unregisterNetworkCallback(it) } }
        val newCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                view.post { hideOfflineBar() }
            }

            override fun onLost(network: Network) {
                view.post { checkConnection(view) }
            }
        }
        callback = newCallback
        manager.registerDefaultNetworkCallback(newCallback)
        checkConnection(view)
    }

    private fun showOfflineBar(view: View) {
        if (offlineBar?.isShown == true) return
        offlineBar = Snackbar.make(view, R.string.no_internet, Snackbar.LENGTH_INDEFINITE).also { it.show() }
    }

    private fun hideOfflineBar() {
        offlineBar?.dismiss()
        offlineBar = null
    }
}
