/*
 * Drives the app through Robolectric as a user would, from the landing screen's Documents tab to a
 * driver's licence, where a reminder is set, edited and deleted. Each action goes through
 * DocumentSteps, which taps shown texts, follows the activity a tap starts and lets the screen
 * settle. After each save the test reads document 805 in the server's store to check the result.
 * The steps must run in order, because the edit and delete rely on the reminder the first save
 * created.
 */
package jobs.documents

import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.google.android.material.textfield.TextInputLayout
import com.ixlevio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.a
import stubserver.s
import start.UserJobs

/** Job 36: a reminder set on a driver's licence from its list, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class DocumentReminderJobTest : UserJobs() {
    /**
     * Holds every activity opened through follow, so closeSteps can destroy them after each test.
     */
    private val steps = DocumentSteps(run)

    @After
    fun closeSteps() = steps.close()

    /**
     * Re-read on each call so assertions see the store's latest state; the !! fails the test at
     * once if document 805 is missing.
     */
    private fun reminders() = server.store.find("documents", 805)!!.a("reminders")

    @Test
    fun aReminderIsSetFromTheDocumentList() {
        val landing = landing()
        steps.tab(landing, "Documents")
        steps.tap(landing, "Driver document")
        val docs = steps.follow(landing)
        // The query is set without submitting, so the list filters as typed; settle lets that
        // filter run before the wait for the row.
        steps.views(docs.window.decorView).filterIsInstance<SearchView>().first().setQuery("Ravi", false)
        steps.settle(docs)
        steps.untilShown(docs, "Ravi Kumar")
        steps.tap(docs, "Ravi Kumar")
        steps.untilShown(docs, "Driving licence")
        steps.tap(docs, "Driving licence")
        steps.untilShown(docs, "Set reminder")
        // set: remind 10 days before the licence's expiry, by push; 9999 days before it would fall before today
        steps.tap(docs, "Set reminder")
        steps.until(docs) { steps.views(docs.window.decorView).any { it is EditText && it.isShown && it.id == R.id.time_interval_et } }
        steps.views(docs.window.decorView).filterIsInstance<EditText>().first { it.isShown && it.id == R.id.time_interval_et }.setText("9999")
        steps.settle(docs)
        // With 9999 the form refuses to go on: Continue stays disabled and the layout shows the
        // invalid-interval error.
        assertFalse(steps.views(docs.window.decorView).first { it.id == R.id.continue_button && it.isShown }.isEnabled)
        assertEquals(docs.getString(R.string.doc_reminder_invalid_interval),
            steps.views(docs.window.decorView).filterIsInstance<TextInputLayout>().first { it.isShown && it.id == R.id.time_interval_layout }.error)
        remindDaysBefore(docs, "10")
        steps.until(docs) { steps.lastToast() == docs.getString(R.string.reminder_creation) }
        // single() also asserts that exactly one reminder was created, not a duplicate.
        val conditions = reminders().single().asJsonObject.a("reminder_conditions")
        assertEquals("10", conditions[0].asJsonObject.s("value"))
        assertEquals("in_advance", conditions[0].asJsonObject.s("kind"))
        // edit it from the list: 15 days before
        steps.untilShown(docs, "Edit reminder")
        steps.tap(docs, "Edit reminder")
        remindDaysBefore(docs, "15")
        steps.until(docs) { steps.lastToast() == docs.getString(R.string.reminder_updation) }
        assertEquals("15", reminders()[0].asJsonObject.a("reminder_conditions")[0].asJsonObject.s("value"))
        // and delete it from the form's menu
        steps.untilShown(docs, "Edit reminder")
        steps.tap(docs, "Edit reminder")
        steps.until(docs) { steps.views(docs.window.decorView).any { it.id == R.id.time_interval_et && it.isShown } }
        // The delete item is picked through Robolectric's shadow of the activity menu, and confirm
        // presses the dialog's positive button.
        shadowOf(docs).clickMenuItem(R.id.delete)
        steps.confirm(docs)
        steps.until(docs) { steps.lastToast() == docs.getString(R.string.reminder_deletion) }
        assertEquals(0, reminders().size())
    }

    /** Fills the reminder form's interval with [days] and saves it. */
    private fun remindDaysBefore(docs: android.app.Activity, days: String) {
        // The form may open after the tap returns, so this waits for the shown interval field
        // before typing; Continue is tapped before Save.
        steps.until(docs) { steps.views(docs.window.decorView).any { it is EditText && it.isShown && it.id == R.id.time_interval_et } }
        steps.views(docs.window.decorView).filterIsInstance<EditText>().first { it.isShown && it.id == R.id.time_interval_et }.setText(days)
        steps.settle(docs)
        steps.tap(docs, R.id.continue_button)
        steps.tap(docs, R.id.save_btn)
    }
}
