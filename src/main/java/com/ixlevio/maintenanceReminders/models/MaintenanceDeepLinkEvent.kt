package com.ixlevio.maintenanceReminders.models

import com.ixlevio.common.eventbus.BaseEvent

/** A maintenance deep link to open (e.g. OPEN_REMINDER_LIST_SCREEN) with its parameters. */
class MaintenanceDeepLinkEvent @JvmOverloads constructor(message: String, `object`: Any? = null) :
    BaseEvent(message, `object`)
