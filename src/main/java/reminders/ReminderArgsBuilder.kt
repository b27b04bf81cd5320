package reminders

import android.os.Bundle

/** The arguments of the document reminder screen, opened from a date field of the document form. */
object ReminderArgsBuilder {
    fun build(
        entityValue: String?,
        entityHeading: String?,
        templateName: String?,
        title: String?,
        time: String?,
        date: Long?,
        countLimit: Long?,
        isReminderForDocument: Boolean?
    ): Bundle = Bundle().apply {
        putString("entity_value", entityValue)
        putString("entity_heading", entityHeading)
        putString("template_name", templateName)
        putString("title", title)
        putString("document_id", time)
        date?.let { putLong("due_date", it) }
        countLimit?.let { putLong("count_limit", it) }
        putBoolean("is_edit", isReminderForDocument == true)
    }
}
