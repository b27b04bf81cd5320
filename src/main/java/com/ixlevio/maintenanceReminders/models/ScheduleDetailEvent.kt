package com.ixlevio.maintenanceReminders.models

import com.ixlevio.common.eventbus.BaseEvent

/** Tells the schedule screens that their list changed (message "update_schedule_list"). */
class ScheduleDetailEvent @JvmOverloads constructor(message: String, `object`: Any? = null) :
    BaseEvent(message, `object`)
