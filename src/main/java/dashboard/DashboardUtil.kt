package dashboard

import android.content.Context
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import javax.inject.Inject

/** Texts of the dashboard's performance cards. */
class DashboardUtil @Inject constructor() {

    /**
     * The sort choices of a performance card, at the index of the sorting type each one selects:
     * 0 and 1 the card's own value (idling for card type 1, mileage otherwise) from high to low and
     * from low to high, 2 and 3 the vehicle number from A to Z and from Z to A.
     */
    fun getSortingOptions(context: Context?, type: Int): List<String> {
        val resources = (context ?: LocoApplication.getContext()).resources
        val metric = resources.getString(
            if (type == 1) R.string.sort_metric_idling else R.string.sort_metric_mileage
        )
        return listOf(
            resources.getString(R.string.sort_high_to_low, metric),
            resources.getString(R.string.sort_low_to_high, metric),
            resources.getString(R.string.sort_vehicle_a_to_z),
            resources.getString(R.string.sort_vehicle_z_to_a)
        )
    }
}
