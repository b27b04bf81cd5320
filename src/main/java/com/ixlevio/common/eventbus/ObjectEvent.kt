/*
 * Concrete event exposing the base message-and-payload constructor, with the payload defaulting to
 * null.
 */
package com.ixlevio.common.eventbus

class ObjectEvent @JvmOverloads constructor(message: String, obj: Any? = null) : BaseEvent(message, obj){

}
