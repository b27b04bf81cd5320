package reminder

import android.os.Bundle
import reminders.ReminderArgsBuilder

/**
 * The arguments of the document reminder screen (ValraVexFragment) opened from a document of a
 * list: the same keys ReminderArgsBuilder writes (an existing reminder opens it in edit mode), and
 * the reminder's id, overdue date and whether the document is due for renewal.
 */
object ReminderDirections {
    fun create(
        entityValue: String?,
        entityHeading: String?,
        templateName: String?,
        documentId: String,
        reminderId: String?,
        dueDate: Long?,
        overDueDate: Long?,
        isToRenew: Boolean,
    ): Bundle = ReminderArgsBuilder.build(
        entityValue = entityValue,
        entityHeading = entityHeading,
        templateName = templateName,
        title = null,
        time = documentId,
        date = dueDate,
        countLimit = null,
        isReminderForDocument = reminderId != null
    ).apply {
        putString("reminder_id", reminderId)
        overDueDate?.let { putLong("over_due_date", it) }
        putBoolean("is_to_renew", isToRenew)
    }
}
