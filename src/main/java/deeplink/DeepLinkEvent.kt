package deeplink

import com.ixlevio.common.eventbus.BaseEvent

/** A deep link for an open screen to act on; message names the target (e.g. "kyc_form"). */
class DeepLinkEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj)
