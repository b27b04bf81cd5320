/*
 * EventBus event for fleet upload results; the companion exposes the success and failure message
 * strings used to build or compare these events.
 */
package fleet

import com.ixlevio.common.eventbus.BaseEvent

class FleetUploadEvent(message: String, cardType: Any) : BaseEvent(message, cardType) {

    companion object {
        private val uploadSuccessMessage = "FLEET_UPLOAD_SUCCESS"
        private val uploadFailureMessage = "FLEET_UPLOAD_FAILURE"

        fun getUploadFailureMessage() = uploadFailureMessage
        fun getUploadSuccessMessage() = uploadSuccessMessage

    }
}
