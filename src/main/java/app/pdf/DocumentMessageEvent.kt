/*
 * Event bus message with an optional payload, built through either BaseEvent constructor.
 */
package app.pdf

import com.ixlevio.common.eventbus.BaseEvent

class DocumentMessageEvent : BaseEvent {
    constructor(message: String) : super(message)
    constructor(message: String, payload: Any?) : super(message, payload)

    companion object
}
