/*
 * Defines an event-bus event built on BaseEvent, optionally carrying an object, with fixed message
 * keys for query success, query decline and making a call.
 */
package events2

import com.ixlevio.common.eventbus.BaseEvent

class ActionEvent : BaseEvent {
    constructor(message: String) : super(message)
    constructor(message: String, obj: Any) : super(message, obj)


    companion object {
        private const val successValue = "query_successfully"
        private const val declinedValue = "query_declined"
        private const val callValue = "make_a_call"

        fun getSuccessKey() = successValue

        fun declinedKey() = declinedValue

        fun callKey() = callValue
    }
}
