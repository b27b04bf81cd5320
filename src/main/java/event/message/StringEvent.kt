/*
 * Wraps a nullable message as a BaseEvent; null becomes an empty string.
 */
package event.message

import com.ixlevio.common.eventbus.BaseEvent

class StringEvent(message: String?) : BaseEvent(message ?: "") {
    companion object
}
