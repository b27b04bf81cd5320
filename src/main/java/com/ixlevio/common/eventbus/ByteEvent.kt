/*
 * Event carrying a single byte code alongside its message, with no payload.
 */
package com.ixlevio.common.eventbus

class ByteEvent(message: String, val code: Byte) : BaseEvent(message) {
}
