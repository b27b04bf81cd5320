package com.ixlevio.solsaRel.model

import com.ixlevio.common.eventbus.BaseEvent

/** Results of the subscription list request, told apart by message. */
class SubscriptionListEvents(message: String, obj: Any?) : BaseEvent(message, obj)
