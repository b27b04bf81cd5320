package event

import com.ixlevio.common.eventbus.BaseEvent

/** From the vehicle icon carousel: "icon_selected_event" with the tapped icon's position. */
class SelectIconEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
