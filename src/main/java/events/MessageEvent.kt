/*
 * An event that carries a message string and an arbitrary object to BaseEvent.
 */
package events

import com.ixlevio.common.eventbus.BaseEvent

class MessageEvent(message: String, obj: Any) : BaseEvent(message, obj) {
    companion object
}
