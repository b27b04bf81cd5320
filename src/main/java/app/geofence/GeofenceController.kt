package app.geofence

import app.di.component.AppComponent
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.user.geofence.model.Geofence
import org.greenrobot.eventbus.EventBus
import geofencing.GeofenceEvent
import geofencing.GeofenceHttpApiService
import javax.inject.Inject
import network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The geofence list screen's data: the pages of geofences loaded so far for the current search
 * text, and the geofence picked from them. It tells the screen's controllers what to show through
 * GeofenceEvents: progress, the no-geofence label, the internet bar, the list changing
 * ("geofence_list_updated"), the picked geofence on the map ("set_data_on_map") and the edit button.
 */
class GeofenceController {

    @Inject
    lateinit var geofenceHttpApiService: GeofenceHttpApiService

    private val geofences = ArrayList<Geofence>()
    private var filter = ""
    private var selected: Geofence? = null
    private var loading = false
    private var lastPageReached = false
    private var staleReplies = 0

    init {
        AppComponent.getInstance().getComponent().inject(this)
        registerEventBus(this)
        loadFirstPage()
    }

    fun geofences(): List<Geofence> = geofences

    fun selectedGeofence(): Geofence? = selected

    /** Starts the list again for this search text. */
    fun search(query: String) {
        filter = query
        loadFirstPage()
    }

    fun loadFirstPage() {
        geofences.clear()
        lastPageReached = false
        if (loading) staleReplies++
        loading = false
        post("geofence_list_updated")
        loadPage("show_center_progress")
    }

    /** Asks for the page after the loaded ones, unless one is on its way or the last has come. */
    fun loadNextPage() {
        if (!loading && !lastPageReached) loadPage("show_bottom_progress")
    }

    private fun loadPage(progressMessage: String) {
        if (!NetworkUtils.isNetworkAvailable()) {
            post("internet_unavailable")
            post("hide_progress")
            return
        }
        post("internet_available")
        loading = true
        post(progressMessage)
        val start = geofences.size
        geofenceHttpApiService.getGeofences(filter, start, start + PAGE_SIZE)
    }

    fun select(geofence: Geofence) {
        selected = geofence
        post("set_data_on_map", geofence)
        post("show_edit_button")
        post("collapse_bottomsheet")
    }

    fun release() {
        unregisterEventBus(this)
    }

    private fun post(message: String, obj: Any? = null) {
        EventBus.getDefault().post(GeofenceEvent(message, obj))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNCHECKED_CAST")
    fun onGeofenceEvents(event: GeofenceEvent) {
        when (event.message) {
            "geofence_list_success" -> {
                if (staleReplies > 0) { staleReplies--; return }
                loading = false
                val page = event.`object` as List<Geofence>
                if (page.size < PAGE_SIZE) lastPageReached = true
                geofences.addAll(page)
                post("hide_progress")
                post("geofence_list_updated")
                if (geofences.isEmpty()) {
                    post("show_label_no_geofence")
                    if (filter.isNotEmpty()) post("no_search_result_found")
                } else {
                    post("hide_label_no_geofence")
                }
                if (selected == null) post("hide_edit_button")
            }
            "geofence_list_failure" -> {
                if (staleReplies > 0) { staleReplies--; return }
                loading = false
                post("hide_progress")
                if (!NetworkUtils.isNetworkAvailable()) post("internet_unavailable")
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
