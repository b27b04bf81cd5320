package app.geofence2

import androidx.appcompat.widget.SearchView
import app.geofence.GeofenceController

/**
 * The geofence search box: each submitted text, and clearing the box, restarts the controller's
 * list with that filter.
 */
class GeofenceSearchHandler(
    private val searchView: SearchView,
    private val geofenceController: GeofenceController
) {

    private var lastQuery = ""

    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                search(query.orEmpty())
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Only an emptied box searches at once; other text waits for submit.
                if (newText.isNullOrEmpty()) search("")
                return true
            }
        })
    }

    private fun search(query: String) {
        val trimmed = query.trim()
        if (trimmed == lastQuery) return
        lastQuery = trimmed
        geofenceController.search(trimmed)
    }

    fun release() {
        searchView.setOnQueryTextListener(null)
    }
}
