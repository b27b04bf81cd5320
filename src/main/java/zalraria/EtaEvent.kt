package zalraria

import com.ixlevio.common.eventbus.BaseEvent

/**
 * Within the ETA screen: a destination picked ("on_place_selected" with its LocoPlace) and the
 * answer of EtaApiService ("on_nal_response_success" with the ETAResponse, "on_nal_response_failure"
 * with the error text).
 */
class EtaEvent(message: String, obj: Any? = null) : BaseEvent(message, obj)
