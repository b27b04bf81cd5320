package detailevents

import com.ixlevio.common.eventbus.BaseEvent

/**
 * Asks the landing screen to open a detail screen or dialog: message names it ("open_wallet_passbook",
 * "open_attach_taltazo_dialog", "open_no_gps_fragment", …), obj carries its id or argument.
 */
class FastagEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj)
