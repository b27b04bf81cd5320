package com.ixlevio.solsaRel.model

/** Which kind of list the filter search screen shows and where the picked items go. */
enum class AlertFilterType {
    VEHICLE_FILTER,
    OTHER_FILTER,
    DATE_RANGE_FILTER,
    ALERT_SUBSCRIPTION_ENTITY,
    USERS_ENTITY
}
