/*
 * EventBus event carrying a message string and, optionally, a payload object.
 */
package app.calvalix

import com.ixlevio.common.eventbus.BaseEvent

class DriverWebViewEvent : BaseEvent {
    constructor(message: String) : super(message)
    constructor(message: String, obj: Any) : super(message, obj)

    companion object
}
