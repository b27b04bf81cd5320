package deeplink

import com.ixlevio.common.eventbus.BaseEvent

/** A deep link for the screen already open: message names the target, obj is the link's Uri. */
class DeepLinkEvent(message: String, obj: Any?) : BaseEvent(message, obj)
