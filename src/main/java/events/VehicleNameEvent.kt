package events

import com.ixlevio.common.eventbus.BaseEvent

/**
 * The vehicle picked in the vehicle-name list: "vehicle_name_selected" while choosing,
 * "vehicle_name_finalised" / "vehicle_name_finalised_for_crud" on Continue; obj is the vehicle id.
 */
class VehicleNameEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
