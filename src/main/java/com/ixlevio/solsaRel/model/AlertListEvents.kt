package com.ixlevio.solsaRel.model

import com.ixlevio.common.eventbus.BaseEvent

/** Results of the alert list requests, told apart by message. */
class AlertListEvents(message: String, obj: Any?) : BaseEvent(message, obj)
