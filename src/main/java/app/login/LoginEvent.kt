/*
 * Event-bus message naming a login outcome, with an optional payload object.
 */
package app.login

import com.ixlevio.common.eventbus.BaseEvent

class LoginEvent : BaseEvent {

    constructor(message: String) : super(message)

    constructor(message: String, obj: Any?) : super(message, obj)

    companion object
}
