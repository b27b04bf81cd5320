/*
 * Event carrying a message about a KYC error, built on BaseEvent.
 */
package kyc

import com.ixlevio.common.eventbus.BaseEvent

class KycErrorEvent(message: String) : BaseEvent(message) {
    companion object
}
