package com.ixlevio.maintenanceReminders.models

/** The modes of the service-record form. */
enum class ServiceRecordScreenMode {
    ADD_NEW_RECORD,
    RECORD_DETAILS,
    RECORD_EDIT,
    RECORD_MARK_AS_COMPLETE
}
