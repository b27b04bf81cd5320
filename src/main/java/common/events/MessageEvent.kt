/*
 * Event with a message and optional data, both passed to BaseEvent.
 */
package common.events

import com.ixlevio.common.eventbus.BaseEvent

class MessageEvent : BaseEvent {
    constructor(message: String) : super(message)

    constructor(message: String, data: Any?) : super(message, data)

    companion object
}
