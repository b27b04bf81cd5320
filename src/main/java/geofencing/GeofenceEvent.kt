package geofencing

import com.ixlevio.common.eventbus.BaseEvent

/**
 * Between the geofence screens and their controllers: message names what happened or is asked
 * ("check_loc_per", "open_place_picker_activity", "on_loc_fetch_success"…), obj carries its data.
 */
class GeofenceEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
