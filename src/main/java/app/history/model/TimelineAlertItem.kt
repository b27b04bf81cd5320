package app.history.model

/** One passbook row: a timeline entry or an alert (the passbook's own model, under the name its list code uses). */
typealias TimelineAlertItem = passbook.PassbookModel
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline

/** One row of a vehicle's event list: a timeline entry or a geofence alert (the other is null). */
data class TimelineAlertItem(
    val timeline: Timeline?,
    val alert: Alert?
)
