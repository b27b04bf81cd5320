package app.exception

import com.ixlevio.common.eventbus.BaseEvent

/** A plain message event, e.g. "permission_update_on_language_change" or "language_changed_from_dialog". */
class EventException(message: String) : BaseEvent(message)
