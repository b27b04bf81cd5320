/*
 * Event with a message and an optional payload, plus an optional PassbookType action for the one
 * constructor that takes it.
 */
package app.passbook.event

import com.ixlevio.common.eventbus.BaseEvent
import com.ixlevio.vehicle1.passbook.PassbookController.PassbookType

class PassbookEvent : BaseEvent {
    /**
     * Stays null unless the three-argument constructor supplies it, and only this class can
     * reassign it.
     */
    var passbookAction: PassbookType? =null
        private set
    constructor(message: String) : super(message) {}
    constructor(message: String, payload: Any?) : super(message, payload) {}
    constructor(message: String, passbookAction: PassbookType?, payload: Any?) : super(
        message,
        payload
    ) {
        this.passbookAction = passbookAction
    }
}
