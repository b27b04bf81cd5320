package app.reports.events

import com.ixlevio.common.eventbus.BaseEvent

/**
 * A report result on the event bus, keyed by its message ("<report>_received" / "<report>_failed"); the
 * vehicle's cards and OBD card also name the vehicle they belong to (0 when not given).
 */
class ReportEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj) {

    var vehicleId: Long = 0L
        private set

    constructor(message: String, vehicleId: Long, obj: Any?) : this(message, obj) {
        this.vehicleId = vehicleId
    }
}
