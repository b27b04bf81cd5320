/*
 * Event bus message, with an optional payload, that DocumentDataManager posts when the document
 * list changes.
 */
package app.pdf

import com.ixlevio.common.eventbus.BaseEvent

class DocumentListEvent : BaseEvent {
    constructor(message: String) : super(message)
    constructor(message: String, payload: Any?) : super(message, payload)

    companion object
}
