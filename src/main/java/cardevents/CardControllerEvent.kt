package cardevents

import com.ixlevio.common.eventbus.BaseEvent

/** Passed between the card detail view and its settings controls: message names it, obj carries the view or request. */
class CardControllerEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj)
