package network

import android.net.ConnectivityManager
import android.net.Network
import com.ixlevio.common.manager.ManagerEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posts "internet_available" / "internet_unavailable" on the default EventBus as the watched
 * network comes and goes (the splash's internet bar, DataFetcher's retry on reconnect).
 */
class Tracker : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        EventBus.getDefault().post(ManagerEvent("internet_available"))
    }

    override fun onLost(network: Network) {
        EventBus.getDefault().post(ManagerEvent("internet_unavailable"))
    }
}
