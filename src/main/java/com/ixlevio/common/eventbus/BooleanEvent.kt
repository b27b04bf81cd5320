/*
 * Event carrying a boolean flag alongside its message, with no payload.
 */
package com.ixlevio.common.eventbus

class BooleanEvent(val flag: Boolean, message: String = "") : BaseEvent(message){

}
