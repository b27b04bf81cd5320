package cardevents

import com.ixlevio.common.eventbus.BaseEvent

/** Card detail results and user actions: message names it, obj carries the card data or the error. */
class CardDetailEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj)
