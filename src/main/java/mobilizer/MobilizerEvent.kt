package mobilizer

import com.ixlevio.common.eventbus.BaseEvent

/** Answers of MobilizerApiService to the vehicle lock controls. */
class MobilizerEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
