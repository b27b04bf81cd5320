package com.ixlevio.notification.model

data class NotificationEvent(
    var id: Int,
    var state: Int?,
    var failure_reason: String?,
) {
    /**
     * uniqueId and ts sit outside the constructor, so equals and hashCode ignore them.
     */
    var uniqueId:Int = 0
    var ts:Long = System.currentTimeMillis()
}
