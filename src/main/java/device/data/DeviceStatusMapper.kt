/*
 * Translates a numeric device assignment status into the label, button text, color, background and
 * optional progress text that a device row shows. Statuses are compared against
 * DeviceAssignmentStatus enum values. getProgressText adds a progress line only for the two
 * in-progress states.
 */
package device.data

import app.ui.colors.getStringResource
import com.ixlevio.R
import devices.DeviceAssignmentStatus
import devices.DeviceStatusDisplay

object DeviceStatusMapper {
    fun toStatusDisplay(status: Int): DeviceStatusDisplay =
        when (status) {
            // Assigned, failed unassignment and unassignment in progress all show as assigned,
            // with an unassign button and green styling. For example, UNASSIGNMENT_IN_PROGRESS
            // also gets the unassign_progress text.
            DeviceAssignmentStatus.ASSIGNED.enumValue,
            DeviceAssignmentStatus.UNASSIGNMENT_FAILED.enumValue,
            DeviceAssignmentStatus.UNASSIGNMENT_IN_PROGRESS.enumValue,
            ->
                DeviceStatusDisplay(
                    status = getStringResource(R.string.assigned),
                    buttonText = getStringResource(R.string.unassign),
                    color = R.color.running_color,
                    background = R.drawable.bg_green_08_rounded_2,
                    progress = getProgressText(status),
                )
            // Mirror case: unassigned, failed assignment and assignment in progress show as
            // unassigned, with an assign button and red styling.
            DeviceAssignmentStatus.UNASSIGNED.enumValue,
            DeviceAssignmentStatus.ASSIGNMENT_FAILED.enumValue,
            DeviceAssignmentStatus.ASSIGNMENT_IN_PROGRESS.enumValue,
            ->
                DeviceStatusDisplay(
                    status = getStringResource(R.string.unassigned),
                    buttonText = getStringResource(R.string.assign),
                    color = R.color.stopped_color,
                    background = R.drawable.bg_red_08_rounded_2,
                    progress = getProgressText(status),
                )
            else ->
                DeviceStatusDisplay(
                    status = getStringResource(R.string.no_value),
                    buttonText = getStringResource(R.string.no_value),
                    color = R.color.stopped_color,
                    background = R.drawable.bg_red_08_rounded_2,
                    progress = getProgressText(status),
                )
        }

    /**
     * Returns null for every status except the two in-progress values, so settled and failed
     * states carry no progress text.
     */
    private fun getProgressText(status: Int): String? =
        when (status) {
            DeviceAssignmentStatus.ASSIGNMENT_IN_PROGRESS.enumValue -> getStringResource(R.string.assign_progress)
            DeviceAssignmentStatus.UNASSIGNMENT_IN_PROGRESS.enumValue -> getStringResource(R.string.unassign_progress)
            else -> null
        }
}
