package gartaza

import com.ixlevio.common.eventbus.BaseEvent

/** Results of toll-tag limit requests, and the request to show the blocked-tag dialog. */
class GartaZaEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj) {
    companion object {
        const val DEACTIVATE_SUCCESS = "deactivate_limit_success"
        const val DEACTIVATE_ERROR = "deactivate_limit_error"
        const val REAPPLY_SUCCESS = "reapply_limit_success"
        const val REAPPLY_ERROR = "reapply_limit_error"
        const val DETAILS_LOADED = "limit_details_loaded"
    }
}
