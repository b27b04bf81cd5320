package app.map.infowindow

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.InfoWindowBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.ixlevio.common.application.LocoApplication
import infopanel.InfoPanelData
import tracking.VehicleTrackInfo

/**
 * A reusable controller that handles:
 * 1. Lazy inflation of the custom InfoWindow view (via ViewBinding).
 * 2. Setting up the [GoogleMap.InfoWindowAdapter].
 * 3. Setting the cluster item info window click listener.
 * 4. Applying the adapter to the cluster manager's marker collection.
 */
class MarkerInfoWindowController {

    /**
     * Inflated once, on first use, from the application context, so every marker reuses the same
     * view instance.
     */
    private val binding by lazy {
        InfoWindowBinding.inflate(LayoutInflater.from(LocoApplication.getInstance().baseContext))
    }

    /**
     * Returning a view from getInfoWindow means the map uses it as the whole window and never
     * calls getInfoContents.
     */
    private val infoWindowAdapter = object : GoogleMap.InfoWindowAdapter {
        override fun getInfoWindow(marker: Marker): View? {
            val layout = binding.root
            // Width is 400 pixels, not dp, and height wraps the text.
            val lp = LinearLayout.LayoutParams(400, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.layoutParams = lp
            return layout
        }

        override fun getInfoContents(marker: Marker): View? {
            // Returning null to use the default background/frame
            return null
        }
    }

    /**
     * Attaches our InfoWindowAdapter to the map.
     */
    @SuppressLint("PotentialBehaviorOverride")
    fun attachTo(googleMap: GoogleMap) {
        // A map holds one adapter, so this replaces any adapter set on it before.
        googleMap.setInfoWindowAdapter(infoWindowAdapter)
    }

    /**
     * Applies the adapter to the cluster manager's marker collection
     * and sets the cluster item info window click listener.
     */
    fun bindClusterManager(
        clusterManager: ClusterManager<VehicleTrackInfo>?,
        clusterItemInfoWindowClickListener: ClusterManager.OnClusterItemInfoWindowClickListener<VehicleTrackInfo>
    ) {
        // With a null clusterManager, neither the adapter nor the click listener is attached.
        clusterManager?.markerCollection?.setInfoWindowAdapter(infoWindowAdapter)
        clusterManager?.setOnClusterItemInfoWindowClickListener(clusterItemInfoWindowClickListener)
    }

    /**
     * Updates the info window fields (title, subtitle, description) from the given marker tag.
     */
    fun bindMarkerTag(markerTag: InfoPanelData) {
        // These write into the one shared view, so they must be set for the marker before its
        // window is shown.
        binding.titleTv.text = markerTag.title
        binding.subtitleTv.text = markerTag.subtitle
        binding.descriptionTv.text = markerTag.description
    }
}
