package renewal.event

import com.ixlevio.common.eventbus.BaseEvent

/**
 * Posted when vehicles were renewed from the renewal sheet; "DETAIL_VEH_RENEWED" carries the
 * renewed vehicle's id as text.
 */
class VehicleRenewalEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
