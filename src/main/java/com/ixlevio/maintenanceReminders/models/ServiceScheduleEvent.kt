package com.ixlevio.maintenanceReminders.models

import com.ixlevio.common.eventbus.BaseEvent

/** Result of saving a schedule (SCHEDULE_CREATED_SUCCESS / SCHEDULE_UPDATED_SUCCESS). */
class ServiceScheduleEvent @JvmOverloads constructor(message: String, `object`: Any? = null) :
    BaseEvent(message, `object`)
