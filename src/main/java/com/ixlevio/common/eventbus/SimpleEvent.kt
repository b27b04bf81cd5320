/*
 * Event carrying only a message; the payload is left null.
 */
package com.ixlevio.common.eventbus

class SimpleEvent(message: String) : BaseEvent(message) {
}
