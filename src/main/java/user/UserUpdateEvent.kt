package user

import com.ixlevio.common.eventbus.BaseEvent

class UserUpdateEvent : BaseEvent {
    // The payload is left to BaseEvent's default value.
    constructor(message: String) : super(message)

    /**
     * The payload may be null, as when a failure has no message.
     */
    constructor(message: String, payload: Any?) : super(message, payload)

    companion object
}
