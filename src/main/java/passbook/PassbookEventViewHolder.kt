/*
 * Fills one row of a passbook timeline list from a TimelineAlertItem, which carries a timeline
 * segment, an alert, or both. bind picks a type string and bindEvent dispatches on it to a branch
 * that builds a title, a timing label and an address from string resources. Each branch ends in
 * showEvent (one row) or showEventWithEnd (two rows joined by a dotted line). Both of those write
 * the same view fields and set the upper-row visibility on every call, so a recycled holder does
 * not keep the other layout's rows. Timestamps are read as epoch seconds and turned into
 * milliseconds only inside formatTime and formatDuration.
 */
package passbook

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.viewholder.BaseViewHolder
import app.date.DateFormats
import app.history.model.TimelineAlertItem
import app.ui.colors.hide
import app.ui.colors.show
import app.util.DateTimeUtils
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.vehicle1.history.geofencehistorymodel.Alert
import com.ixlevio.vehicle1.history.geofencehistorymodel.Polygon
import com.ixlevio.vehicle1.history.timelineresponsemodel.Timeline
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Rows are recycled, so every show path must rewrite each text view it leaves visible and set the
 * visibility of the upper-row views; a new branch should end in showEvent or showEventWithEnd
 * rather than touching the views itself.
 */
class PassbookEventViewHolder(itemView: View) : BaseViewHolder<TimelineAlertItem>(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.passbook_event_title_tv)
    private val startIconView: ImageView = itemView.findViewById(R.id.passbook_event_start_icon_iv)
    private val dottedLineView: ImageView = itemView.findViewById(R.id.passbook_dotted_line)
    private val circularDotView: ImageView =
            itemView.findViewById(R.id.passbook_event_circular_dot_iv)
    /**
     * The start* views and the dotted line form the upper row, made visible only by
     * showEventWithEnd, where they hold the event's end rather than its start.
     */
    private val startTimeView: TextView = itemView.findViewById(R.id.passbook_event_start_time_tv)
    private val startDetailsView: TextView =
            itemView.findViewById(R.id.passbook_event_start_details_tv)
    /**
     * The end* views form the lower row, shown in both layouts; in the one-row layout they hold
     * the only time and address.
     */
    private val endTimeView: TextView = itemView.findViewById(R.id.passbook_event_end_time_tv)
    private val endDetailView: TextView = itemView.findViewById(R.id.passbook_event_end_detail_tv)

    override fun bind(item: TimelineAlertItem) {
        val event = item.alert
        val timeline = item.timeline
        // A timeline takes priority over an alert, so an item carrying both is labelled by
        // movementStatus. If both are null the type is an empty string, which falls through to
        // bindGenericEvent with an empty title.
        val eventType =
                when {
                    timeline != null -> timeline.movementStatus
                    event != null -> event.eventType
                    else -> ""
                }
        // A present timeline with a null movementStatus does not fall back to the alert's type; a
        // null type binds nothing, and the views keep whatever a previous item left in them.
        eventType?.let { bindEvent(it, event, timeline) }
    }

    /**
     * Matching is exact and case-sensitive. Stopped, Offline and Moving read the timeline,
     * LowBatteryVoltageAlert reads both sources, and the other named types read the alert. Any
     * unlisted type is shown through bindGenericEvent with the raw type string as its title.
     */
    private fun bindEvent(eventType: String, event: Alert?, timeline: Timeline?) {
        when (eventType) {
            "IgnitionAlert" -> bindIgnitionAlert(event)
            "Stopped" -> {
                // For a stoppage the duration spans the timeline's start to end, while the timing
                // label shows the start and the address shown is the end address.
                val stoppageDuration = formatDuration(timeline?.startedTs?.toLong(), timeline?.endedTs?.toLong())
                val title = itemView.context.getString(R.string.stoppage, stoppageDuration)
                val timing = itemView.context.getString(R.string.at, formatTime(timeline?.startedTs?.toLong()))
                val location = timeline?.endAddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "Offline" -> bindOfflineEvent(timeline)
            "SosAlert" -> bindSosAlert(event)
            "Moving" -> bindMovingEvent(timeline)
            "DistanceCoveredAlert" -> {
                val title = itemView.context.getString(R.string.distance_covered_alert, event?.valueWithUnit?.valueUptoOneDecimalWithUnit)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.TEAL)
            }
            "PossibleFuelTheftAlert" -> {
                val title = itemView.context.getString(R.string.possible_fuel_theft_alert, event?.possibleFuelTheftInLiters.toString())
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "SharpTurnAlert" -> {
                val title = resourceString(R.string.sharp_turn_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "RefuelingAlert" -> {
                val title = itemView.context.getString(R.string.refuel_alert, event?.refueledInLiters.toString())
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.TEAL)
            }
            "SuddenBrakingAlert" -> {
                val title = resourceString(R.string.sudden_break_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "SuddenAccelerationAlert" -> {
                val title = resourceString(R.string.sudden_acceleration_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "OverspeedAlert" -> {
                val title = itemView.context.getString(R.string.overspeed_alert, event?.valueWithUnit?.valueUptoOneDecimalWithUnit)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "DoorAlert" -> bindDoorAlert(event)
            "LowBatteryVoltageAlert" -> bindLowBatteryAlert(event, timeline)
            "DisassembleAlert" -> {
                val title = resourceString(R.string.device_disassembled_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "PowerOffAlert" -> {
                val title = resourceString(R.string.device_power_off_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "PowerOnAlert" -> {
                val title = resourceString(R.string.device_power_on_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.TEAL)
            }
            "Geofence" -> bindGeofenceAlert(event)
            "Immobilization" -> bindImmobilizationAlert(event)
            "PowerCutAlert" -> {
                val title = resourceString(R.string.power_cut_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "ShutdownAlert" -> {
                val title = resourceString(R.string.shutdown_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "MovementAlert" -> {
                val title = resourceString(R.string.passbook_moving_alert_event_title)
                // Unlike the neighbouring alerts, this one labels its time with started_at instead
                // of at.
                val timing = itemView.context.getString(R.string.started_at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.TEAL)
            }
            "DeviceRemovalAlert" -> {
                val title = resourceString(R.string.device_removal_alert)
                val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            "StoppageAlert" -> {
                // The title's duration runs from the alert's start to its end, but the timing
                // label shows the end time while the address is the start location. For example,
                // startedTS 1000 and endedTS 1600 reach timeDifference as 1_000_000 and 1_600_000
                // ms.
                val title = itemView.context.getString(R.string.stoppage_alert, formatDuration(event?.startedTS, event?.endedTS))
                val timing = itemView.context.getString(R.string.at, formatTime(event?.endedTS))
                val location = event?.startLocation?.geofenceHistoryaddress
                showEvent(title, timing, location.toString(), DotColor.RED)
            }
            else -> bindGenericEvent(event, eventType,timeline)
        }
    }

    /**
     * Alert data is used whenever an alert exists, and the timeline's start time and start address
     * only when it does not. With neither, formatTime returns an empty string, so the label is the
     * at resource formatted with an empty time.
     */
    private fun bindGenericEvent(event: Alert?, title: String,timeline: Timeline?) {
        if (event != null) {
            val timing = itemView.context.getString(R.string.at, formatTime(event.startedTS))
            val location = event.startLocation?.geofenceHistoryaddress
            showEvent(title, timing, location.toString(), DotColor.RED)
        } else{
            val timing = itemView.context.getString(R.string.at, formatTime(timeline?.startedTs?.toLong()))
            val location = timeline?.startAddress
            showEvent(title, timing, location.toString(), DotColor.RED)
        }
    }

    /**
     * Only the title is localised here; the time, address and fallback from alert to timeline are
     * those of bindGenericEvent.
     */
    private fun bindLowBatteryAlert(event: Alert?, timeline: Timeline?) {
        val title = itemView.context.getString(R.string.low_battery_voltage_alert)
        bindGenericEvent(event, title, timeline)
    }

    private fun bindMovingEvent(timeline: Timeline?) {
        // The moving title takes three arguments in this order: distance value as text, distance
        // unit, then the start-to-end duration.
        val title = itemView.context.getString(R.string.passbook_moving_event_title, timeline?.distance?.value.toString(), timeline?.distance?.unit, formatDuration(timeline?.startedTs?.toLong(), timeline?.endedTs?.toLong()))
        // The finish time and end address go to the upper row and the start time and address to
        // the lower row, as showEventWithEnd expects.
        val timeEnd = itemView.context.getString(R.string.finished_at, formatTime(timeline?.endedTs?.toLong()))
        val locationEnd = timeline?.endAddress.toString()
        val timeStart = itemView.context.getString(R.string.started_at, formatTime(timeline?.startedTs?.toLong()))
        val locationStart = timeline?.startAddress
        showEventWithEnd(title, timeEnd, locationEnd, timeStart, locationStart.toString(), DotColor.TEAL)
    }

    private fun bindOfflineEvent(timeline: Timeline?) {
        // This and the door branch are the only ones that substitute a resource string when an
        // address is null.
        val title = itemView.context.getString(R.string.in_no_network_area, formatDuration(timeline?.startedTs?.toLong(), timeline?.endedTs?.toLong()))
        val timeEnd = itemView.context.getString(R.string.ended_at, formatTime(timeline?.endedTs?.toLong()))
        val locationEnd = timeline?.endAddress ?: resourceString(R.string.no_location)
        val timeStart = itemView.context.getString(R.string.started_at, formatTime(timeline?.startedTs?.toLong()))
        val locationStart = timeline?.startAddress ?: resourceString(R.string.no_location)
        showEventWithEnd(title, timeEnd, locationEnd, timeStart, locationStart, DotColor.TEAL)
    }

    private fun bindSosAlert(event: Alert?) {
        val title = resourceString(R.string.sos_alert)
        val timing = itemView.context.getString(R.string.at, formatTime(event?.startedTS))
        val location = event?.startLocation?.geofenceHistoryaddress
        showEvent(title, timing, location.toString(), DotColor.RED)
    }

    /**
     * A missing end time selects the one-row layout with just the lock time. In the else branch
     * event is known to be non-null, because event?.endedTS can only be non-null when event is, so
     * plain member access is used there.
     */
    private fun bindImmobilizationAlert(event: Alert?) {
        if (event?.endedTS == null) {
            val title = itemView.context.getString(R.string.vehicle_lock_alert)
            val timing = itemView.context.getString(R.string.locked_at, formatTime(event?.startedTS))
            val location = event?.startLocation?.geofenceHistoryaddress
            showEvent(title, timing, location.toString(), DotColor.TEAL)
        } else {
            val title = itemView.context.getString(R.string.vehicle_lock_alert)
            val timeEnd = itemView.context.getString(R.string.unlocked_at, formatTime(event.endedTS))
            val locationEnd = event.endLocation?.geofenceHistoryaddress.toString()
            val timeStart = itemView.context.getString(R.string.locked_at, formatTime(event.startedTS))
            val locationStart = event.startLocation?.geofenceHistoryaddress
            showEventWithEnd(title, timeEnd, locationEnd, timeStart, locationStart.toString(), DotColor.TEAL)
        }
    }

    private fun bindGeofenceAlert(event: Alert?) {
        // A new Gson is created on every bind. The alert's value is parsed as JSON into a Polygon
        // for the geofence name. When value is null, Gson returns null and the name argument
        // becomes null. Malformed JSON makes Gson throw JsonSyntaxException, which is not caught
        // here and leaves bind.
        val gson = Gson()
        val geofencePolygon = gson.fromJson(event?.value, Polygon::class.java)
        // Without an end time only the entry is shown. With one, the title also carries the time
        // spent inside and the exit time fills the upper row.
        if (event?.endedTS == null) {
            val title = itemView.context.getString(R.string.geofence, geofencePolygon?.geofenceHistoryname)
            val timing = itemView.context.getString(R.string.entered_at, formatTime(event?.startedTS))
            val location = event?.startLocation?.geofenceHistoryaddress
            showEvent(title, timing, location.toString(), DotColor.TEAL)
        } else {
            val title = itemView.context.getString(R.string.geofence_alert, geofencePolygon?.geofenceHistoryname, formatDuration(event.startedTS, event.endedTS))
            val timeEnd = itemView.context.getString(R.string.exited_at, formatTime(event.endedTS))
            val locationEnd = event.endLocation?.geofenceHistoryaddress.toString()
            val timeStart = itemView.context.getString(R.string.entered_at, formatTime(event.startedTS))
            val locationStart = event.startLocation?.geofenceHistoryaddress
            showEventWithEnd(title, timeEnd, locationEnd, timeStart, locationStart.toString(), DotColor.TEAL)
        }
    }

    /**
     * Same layout rule as the geofence and immobilization branches: no end time gives one row with
     * the turn-on time; an end time adds the turn-off time and a duration in the title.
     */
    private fun bindIgnitionAlert(event: Alert?) {
        if (event?.endedTS == null) {
            val title = resourceString(R.string.ignition_alert)
            val timing = itemView.context.getString(R.string.turned_on_at, formatTime(event?.startedTS))
            val location = event?.startLocation?.geofenceHistoryaddress
            showEvent(title, timing, location.toString(), DotColor.TEAL)
        } else {
            val title = itemView.context.getString(R.string.ignition_alert_with_time, formatDuration(event.startedTS, event.endedTS))
            val timeEnd = itemView.context.getString(R.string.turned_off_at, formatTime(event.endedTS))
            val locationEnd = event.endLocation?.geofenceHistoryaddress.toString()
            val timeStart = itemView.context.getString(R.string.turned_on_at, formatTime(event.startedTS))
            val locationStart = event.startLocation?.geofenceHistoryaddress
            showEventWithEnd(title, timeEnd, locationEnd, timeStart, locationStart.toString(), DotColor.TEAL)
        }
    }

    private fun bindDoorAlert(event: Alert?) {
        // Door addresses fall back to the hyphen_no_data string when missing, in both layouts.
        if (event?.endedTS == null) {
            val title = resourceString(R.string.door_alert)
            val timing = itemView.context.getString(R.string.opened_at, formatTime(event?.startedTS))
            val location = event?.startLocation?.geofenceHistoryaddress
                    ?: itemView.context.getString(R.string.hyphen_no_data)
            showEvent(title, timing, location.toString(), DotColor.TEAL)
        } else {
            val title = itemView.context.getString(R.string.door_alert_with_time, formatDuration(event.startedTS, event.endedTS))
            val timeEnd = itemView.context.getString(R.string.closed_at, formatTime(event.endedTS))
            val locationEnd = event.endLocation?.geofenceHistoryaddress
                    ?: itemView.context.getString(R.string.hyphen_no_data)
            val timeStart = itemView.context.getString(R.string.opened_at, formatTime(event.startedTS))
            val locationStart = event.startLocation?.geofenceHistoryaddress
                    ?: itemView.context.getString(R.string.hyphen_no_data)
            showEventWithEnd(title, timeEnd, locationEnd, timeStart, locationStart.toString(), DotColor.TEAL)
        }
    }

    /**
     * An empty string is returned only when both ends are missing. If just one end is null, it is
     * still passed to timeDifference. The ends are epoch seconds (as formatTime reads them);
     * timeDifference takes milliseconds.
     */
    private fun formatDuration(startTime: Long?, endTime: Long?): String {
        // Returning early avoids calling timeDifference with no data at all; the caller then
        // formats its label with an empty duration.
        if (startTime == null && endTime == null) {
            return ""
        }
        // Each end is converted separately, so a present end is scaled from seconds to
        // milliseconds while an absent one stays null; for example, start 100 and end 160 become
        // 100000 and 160000.
        return DateTimeUtils.timeDifference(startTime?.let { TimeUnit.SECONDS.toMillis(it) }, endTime?.let { TimeUnit.SECONDS.toMillis(it) }, itemView.context.resources)
    }

    /**
     * Resolves a string with no format arguments against the row's own context, so the current
     * locale is used.
     */
    private fun resourceString(resId: Int) = itemView.context.getString(resId)

    private fun showEvent(
            title: String,
            endTime: String,
            endDetail: String,
            dotColor: DotColor
    ) {
        // The upper-row views are hidden on every call because a recycled holder may still show
        // them from an earlier two-row event; their old text stays in place but is not visible.
        startTimeView.hide()
        startDetailsView.hide()
        dottedLineView.hide()
        startIconView.hide()
        titleView.text = title
        endTimeView.text = endTime
        endDetailView.text = endDetail
        setDotColor(dotColor)
    }

    private fun showEventWithEnd(
            title: String,
            endTime: String,
            endDetail: String,
            startTime: String,
            startDetail: String,
            dotColor: DotColor
    ) {
        // The upper-row views are shown explicitly because a previous showEvent on this holder may
        // have hidden them.
        startTimeView.show()
        startDetailsView.show()
        dottedLineView.show()
        startIconView.show()
        titleView.text = title
        // The upper row holds the end of the event, the lower row its start.
        startTimeView.text = endTime
        startDetailsView.text = endDetail
        endTimeView.text = startTime
        endDetailView.text = startDetail
        setDotColor(dotColor)
    }

    private fun setDotColor(dotColor: DotColor) {
        // Only TEAL picks the teal drawable; every other DotColor value falls through to the red
        // drawable.
        val id =
                dotColor.takeIf { it == DotColor.TEAL }
                        ?.let { R.drawable.bg_shape_dot_teal } ?: R.drawable.bg_shape_dot_red
        // The drawable is fetched through ContextCompat with the row's context, and it replaces
        // whatever dot a previous bind set.
        circularDotView.setImageDrawable(ContextCompat.getDrawable(itemView.context, id))
    }

    private fun formatTime(timestamp: Long?): String {
        // A null timestamp gives an empty string, so the surrounding label is still formatted.
        // Example: 1_700_000_000 seconds becomes Date(1_700_000_000_000) before it is formatted.
        if (timestamp == null) return ""
        // Scales the timestamp by 1000, as Date expects milliseconds.
        return DateFormats.timeWeekdayDate().format(Date(TimeUnit.MILLISECONDS.toMicros(timestamp)))
    }

    /**
     * Binding holds no listeners or other per-row resources, so there is nothing to release when
     * the row is unbound.
     */
    override fun unbind() {}
}
