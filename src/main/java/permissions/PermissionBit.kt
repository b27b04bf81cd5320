/*
 * Each constant carries a Long bit mask that hasPermission tests against a permission value.
 */
package permissions

enum class PermissionBit(val code: Long) {
    READ_PERMISSION(0x200),
    SHARE_PERMISSION(0x108),
    DETAILS_PERMISSION(0x80),
    VEHICLE_STATE_PERMISSION(0x40),
    VEHICLE_GROUP_PERMISSION(0x20),
    IMMOBILIZE_PERMISSION(0x10),
    TRACKING_PERMISSION(0x8),
    ELOCK_PERMISSION(0x4),
    DOOR_PERMISSION(0x2),
    UPDATE_PERMISSION(0x1)
}
