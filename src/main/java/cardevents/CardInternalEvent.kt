package cardevents

import com.ixlevio.common.eventbus.BaseEvent

/** A card action the user approved (block, unblock, change number or vehicle): message names it, obj carries its input. */
class CardInternalEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj)
