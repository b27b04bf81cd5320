package events

import com.ixlevio.common.eventbus.BaseEvent

/** Result of a wallet-statement request (schedule, link, e-mail) or a permission answer for the download dialog. */
class PassbookDownloadEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj)
