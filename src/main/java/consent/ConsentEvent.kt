package consent

import com.ixlevio.common.eventbus.BaseEvent

/** "response_success_get_show_dialog" carries the ShowConsentDialogResponse of GET v5/legal/show_agreement. */
class ConsentEvent(message: String, obj: Any?) : BaseEvent(message, obj)
