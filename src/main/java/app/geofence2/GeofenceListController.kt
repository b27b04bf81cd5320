package app.geofence2

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.geofence.GeofenceAdapter
import app.geofence.GeofenceController
import app.listener.OnItemClickListener
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.user.geofence.model.Geofence
import geofencing.GeofenceEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The geofence list in the bottom sheet: shows the controller's geofences, hands a tapped one to
 * the controller, and asks for the next page when the list is scrolled to its end.
 */
class GeofenceListController(
    private val recyclerView: RecyclerView,
    context: Context,
    private val geofenceController: GeofenceController
) {

    private val adapter = GeofenceAdapter(geofenceController.geofences(),
        OnItemClickListener<Geofence> { geofence, _ -> geofenceController.select(geofence) })

    init {
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    geofenceController.loadNextPage()
                }
            }
        })
        registerEventBus(this)
    }

    fun release() {
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvents(event: GeofenceEvent) {
        if (event.message == "geofence_list_updated") {
            // A new list (a new search) drops the old highlight.
            val selected = geofenceController.selectedGeofence()
            adapter.setSelectedPosition(if (selected == null) -1 else geofenceController.geofences().indexOf(selected))
            adapter.notifyDataSetChanged()
        }
    }
}
