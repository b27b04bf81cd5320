package events

import com.ixlevio.common.eventbus.BaseEvent

/**
 * A permissions answer: "nav_bar_permissions_received_success" with the tab permissions, or
 * "all_permissions_received_success" with the record permissions.
 */
class PermissionsReceivedEvent(message: String, obj: Any?) : BaseEvent(message, obj)
