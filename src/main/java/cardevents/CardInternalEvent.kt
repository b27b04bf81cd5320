package cardevents

import com.ixlevio.common.eventbus.BaseEvent

/** A card action the user approved (block, unblock, change number or vehicle): message names it, obj carries its input. */
class CardInternalEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj)
/**
 * Within a fuel card's screens: the card dialogs' answers ("add_money_user_approved",
 * "change_vehicle_user_approved"…) with their request, and the card settings' block/unblock choices.
 */
class CardInternalEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
