package vehiclelist

import com.ixlevio.common.eventbus.BaseEvent

/**
 * Between the renewal dialog and the vehicle list: "refresh_banner_data" carries the expiry counts
 * that redraw the list's renewal banner.
 */
class VehicleListEventBus(message: String, obj: Any? = null) : BaseEvent(message, obj)
