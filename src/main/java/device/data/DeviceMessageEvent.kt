/*
 * Event-bus event that carries a message string and an optional payload object.
 */
package device.data

import com.ixlevio.common.eventbus.BaseEvent

class DeviceMessageEvent(
    message: String,
    `object`: Any?,
) : BaseEvent(message, `object`)
