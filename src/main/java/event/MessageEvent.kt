/*
 * An event holding a message string and an optional extra object, both passed to BaseEvent.
 */
package event

import com.ixlevio.common.eventbus.BaseEvent

class MessageEvent : BaseEvent {
  constructor(message: String) : super(message)

  constructor(message: String, extras: Any?) : super(message, extras)

  companion object
}
