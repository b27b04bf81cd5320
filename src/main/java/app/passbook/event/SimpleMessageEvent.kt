/*
 * Event pairing a message with a nullable payload through BaseEvent.
 */
package app.passbook.event

import com.ixlevio.common.eventbus.BaseEvent

class SimpleMessageEvent(message: String, payload: Any?) : BaseEvent(message, payload)
