/*
 * Event posted to EventBus with a message constant and optional payload; protected setters fix
 * both at construction.
 */
package com.ixlevio.datetimepicker

class DateTimePickerEventBus @JvmOverloads constructor(message: String, obj: Any? = null) {

    var message: String = ""
        protected set

    var `object`: Any? = null
        protected set

    init {
        this.message = message
        this.`object` = obj
    }

    companion object {
        const val DATE_SELECTED = "date_selected"
        const val DATE_SELECT_CANCEL = "date_selected_cancel"
    }
}
