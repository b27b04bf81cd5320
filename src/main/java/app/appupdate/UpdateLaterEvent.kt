/*
 * Event posted on the bus when the user postpones an update.
 */
package app.appupdate

import com.ixlevio.common.eventbus.BaseEvent

class UpdateLaterEvent(message: String) : BaseEvent(message) {
    companion object
}
