package com.ixlevio.common.eventbus

/** Sticky event about the state of an in-app update, for the landing screen. */
class UpdateStatusEvent(message: String) : BaseEvent(message)
