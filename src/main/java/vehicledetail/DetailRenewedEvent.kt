package vehicledetail

import com.ixlevio.common.eventbus.BaseEvent

/**
 * From the renewal dialog to the expired-vehicle screen: "DETAIL_VEH_RENEWED" with the renewed
 * vehicle's id (text), after a renewal opened from the vehicle detail.
 */
class DetailRenewedEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
