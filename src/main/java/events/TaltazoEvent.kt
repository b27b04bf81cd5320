package events

import com.ixlevio.common.eventbus.BaseEvent

/**
 * Asks the landing screen to open a detail screen: message names the screen
 * ("open_vehicle_detail_fragment", "open_veh_expired_fragment", "open_wallet_passbook"…), obj
 * carries its id.
 */
class TaltazoEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
