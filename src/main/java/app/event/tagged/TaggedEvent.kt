/*
 * Event type that hands a message and a non-null payload to BaseEvent.
 */
package app.event.tagged

import com.ixlevio.common.eventbus.BaseEvent

class TaggedEvent(message: String, private val payload: Any) : BaseEvent(message, payload) {}
