package banner

import android.content.res.Resources
import app.date.DateFormats
import app.util.DateTimeUtils
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Location
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import vehicle.manager.VehicleFragmentDataManager
import java.util.Date

/**
 * Texts of the vehicle banners and rows (expiry, last update, counts) and quick reads of a held
 * vehicle's position and movement status.
 */
object BannerTextFormatter {

    /** Movement status used when a vehicle is unknown: device offline. */
    private const val UNKNOWN_STATUS = 6

    /** The vehicles-tab banner: how many vehicles are expiring and expired. */
    fun format(expiringCount: Int, expiredCount: Int, resources: Resources): String =
        resources.getString(R.string.banner_expiry_counts, formatVehicleCounts(expiringCount, expiredCount, resources))

    /** "2 expiring and 1 expired vehicles", leaving out a zero count. */
    fun formatVehicleCounts(expiringCount: Int, expiredCount: Int, resources: Resources): String = when {
        expiringCount > 0 && expiredCount > 0 ->
            resources.getString(R.string.expiring_and_expired_count, expiringCount, expiredCount)
        expiredCount > 0 -> resources.getString(R.string.expired_count, expiredCount)
        else -> resources.getString(R.string.expiring_count, expiringCount)
    }

    /** "Expired on <date>" or "Expiring on <date>" for a vehicle row; empty without a date. */
    fun formatExpiryText(vehicle: Vehicle?, resources: Resources): String {
        val date = vehicle?.expiryDate ?: return ""
        val text = DateFormats.longDate().format(Date(date))
        return if (vehicle.isExpired) resources.getString(R.string.expired_on, text)
        else resources.getString(R.string.expiring_on, text)
    }

    /** How long ago the vehicle's subscription expired; empty without a date. */
    fun formatExpiredSince(vehicle: Vehicle?, resources: Resources): String {
        val date = vehicle?.expiryDate ?: return ""
        val elapsed = DateTimeUtils.timeDifference(date, System.currentTimeMillis(), resources)
        return resources.getString(R.string.expired_since, elapsed)
    }

    /** "Updated <time> ago" from an epoch-millisecond timestamp; empty without one. */
    fun formatLastUpdated(resources: Resources, timestamp: Long?): String {
        if (timestamp == null) return ""
        return resources.getString(R.string.last_updated_ago, timeAgo(timestamp, resources))
    }

    /** "Last data received <time> ago"; empty without a timestamp. */
    fun formatLastDataReceived(resources: Resources, timestamp: Long?): String {
        if (timestamp == null) return ""
        return resources.getString(R.string.last_data_received_ago, timeAgo(timestamp, resources))
    }

    /** Where the held vehicle is, if known. */
    fun getLocation(vehicleId: Long): Location? =
        VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)?.location

    /** The held vehicle's movement status, if known. */
    fun getStatus(vehicleId: Long): Int? =
        VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)?.movementStatus

    /** The held vehicle's movement status, device offline when unknown. */
    fun toMotionStatus(vehicleId: Long): Int = getStatus(vehicleId) ?: UNKNOWN_STATUS

    private fun timeAgo(timestamp: Long, resources: Resources): String =
        DateTimeUtils.timeDifference(timestamp, System.currentTimeMillis(), resources)
}
