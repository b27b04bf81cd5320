/*
 * Event-bus message that TncWebController posts after it opens a payment status screen.
 */
package app.webview

import com.ixlevio.common.eventbus.BaseEvent

class CloseWebViewEvent(message: String) : BaseEvent(message)
