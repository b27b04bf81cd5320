/*
 * Draws vehicle tracks for the cluster manager. Every cluster bubble gets the same black color.
 * Each single vehicle marker is centred on its markerPosition and given an icon built by MapUtils
 * from the vehicle's icon detail, orientation, movement status and title. The first hook sets up
 * new markers, and the second reapplies the same values to markers that already exist.
 */
package ixdetix

import android.content.Context
import androidx.core.content.ContextCompat
import app.util.MapUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.ixlevio.R
import tracking.VehicleTrackInfo

class VehicleClusterRenderer(
    private val context: Context,
    map: GoogleMap?,
    private val mapUtils: MapUtils,
    clusterManager: ClusterManager<VehicleTrackInfo>
) : DefaultClusterRenderer<VehicleTrackInfo>(context, map, clusterManager) {

    override fun getColor(clusterSize: Int): Int {
        // Ignores clusterSize, so clusters of every size get the same color.
        return ContextCompat.getColor(context, R.color.black)
    }

    override fun onBeforeClusterItemRendered(
        item: VehicleTrackInfo,
        markerOptions: MarkerOptions
    ) {
        markerOptions.apply {
            position(item.markerPosition)
            title(item.title)
            // Centres both the icon and its info window on the position instead of the default
            // bottom-centre anchor.
            anchor(0.5f, 0.5f)
            infoWindowAnchor(0.5f, 0.5f)
        }
        mapUtils.setMarkerOptionsIcon(
            markerOptions,
            item.iconDetail,
            item.orientation,
            item.movementStatus,
            item.title,
            true
        )
    }

    override fun onClusterItemRendered(item: VehicleTrackInfo, marker: Marker) {
        // Runs for markers already on the map, so a changed position, title or icon from refreshed
        // data still shows up.
        marker.apply {
            position = item.markerPosition
            title = item.title
            setAnchor(0.5f, 0.5f)
            setInfoWindowAnchor(0.5f, 0.5f)
        }
        mapUtils.setMarkerVehicleIcon(
            marker,
            item.iconDetail,
            item.orientation,
            item.movementStatus,
            item.title,
            true
        )
    }
}
