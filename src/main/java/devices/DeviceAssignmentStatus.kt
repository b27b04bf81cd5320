package devices

/** A device's assignment state as the server codes it. */
enum class DeviceAssignmentStatus(val enumValue: Int) {
    UNASSIGNED(0),
    ASSIGNED(1),
    ASSIGNMENT_IN_PROGRESS(2),
    ASSIGNMENT_FAILED(3),
    UNASSIGNMENT_IN_PROGRESS(4),
    UNASSIGNMENT_FAILED(5)
}
