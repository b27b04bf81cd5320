/*
 * Base event carrying a message string and an optional payload, settable only by subclasses.
 */
package com.ixlevio.common.eventbus

abstract class BaseEvent @JvmOverloads constructor(message: String, obj: Any? = null) {
    var message: String
        protected set

    var `object`: Any?
        protected set

    init {
        this.message = message
        this.`object` = obj
    }
}
