package jobs.documents

import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.documents.DocumentNavigationActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.a
import stubserver.s
import start.UserJobs

/** Job 35: a vehicle's document found from the Documents tab, created, viewed, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class DocumentsJobTest : UserJobs() {
    private val steps = DocumentSteps(run)

    @After
    fun closeSteps() = steps.close()

    private fun documents() = server.store.all("documents")

    /** Landing's Documents tab, Vehicle document: the search lists the fleet's vehicles and finds one by its number. */
    private fun vehicleDocuments(landing: LandingActivity): DocumentNavigationActivity {
        steps.tab(landing, "Documents")
        steps.tap(landing, "Vehicle document")
        val docs = steps.follow(landing) as DocumentNavigationActivity
        steps.views(docs.window.decorView).filterIsInstance<SearchView>().first().setQuery("KA01A41", false)
        steps.untilShown(docs, "KA01A4100")
        steps.tap(docs, "KA01A4100")
        steps.untilShown(docs, "Registration certificate")
        return docs
    }

    @Test
    fun aVehicleDocumentIsCreatedViewedEditedAndDeleted() {
        val docs = vehicleDocuments(landing())
        steps.tap(docs, "Registration certificate")
        steps.untilShown(docs, "RC number *")
        // an empty form is refused by its mandatory field
        val before = documents().size
        steps.tap(docs, R.id.save_button)
        assertEquals("RC number cannot be empty", steps.lastToast())
        assertEquals(before, documents().size)
        steps.type(docs, "RC number", "RC-7781")
        steps.tap(docs, R.id.save_button)
        // the type's list shows it once the stand-in has answered
        steps.untilShown(docs, "Added on")
        assertEquals(before + 1, documents().size)
        val created = documents().last()
        assertEquals("1001", created.s("entity_id"))
        assertEquals("RC-7781", created.a("field_values")[0].asJsonObject.s("value"))
        // the saved document opens from the type's list with its fields, and is edited there with an attachment
        steps.tapStarting(docs, "Added on")
        steps.untilShown(docs, "RC-7781")
        assertTrue(steps.texts(docs).containsAll(listOf("Edit", "Delete")))
        shadowOf(docs).clickMenuItem(R.id.edit)
        steps.settle(docs)
        steps.type(docs, "RC number", "RC-7782")
        steps.attach(docs, "rc.jpg")
        steps.tap(docs, R.id.save_button)
        steps.until(docs) { created.a("attachments").size() == 1 }
        assertEquals("RC-7782", created.a("field_values")[0].asJsonObject.s("value"))
        assertEquals("rc.jpg", created.a("attachments")[0].asJsonObject.s("file_name"))
        // and deleted after a confirmation
        steps.untilShown(docs, "RC-7782")
        shadowOf(docs).clickMenuItem(R.id.delete)
        steps.confirm(docs)
        steps.until(docs) { server.store.find("documents", created.s("id")) == null }
    }

    /**
     * Job 35: each document type is a row of its own, so Insurance (below the first row) opens; its document shows
     * its own reminder, as the list does. And an "Other document" is created from its type.
     */
    @Test
    fun aTypeBelowTheFirstShowsItsDocumentsReminderAndAnOtherDocumentIsCreated() {
        val landing = landing()
        val docs = vehicleDocuments(landing)
        steps.untilShown(docs, "Insurance")
        steps.tap(docs, "Insurance")
        steps.untilShown(docs, "Edit reminder")
        steps.tapStarting(docs, "Added on")
        steps.untilShown(docs, "POL-300000")
        assertTrue(steps.texts(docs).contains("Edit reminder"))
        assertFalse(steps.texts(docs).contains("Set reminder"))

        steps.tap(landing, "Other document")
        val other = steps.follow(landing)
        steps.untilShown(other, "Permit")
        steps.tap(other, "Permit")
        steps.untilShown(other, "Permit number *")
        steps.type(other, "Permit number", "PR-5501")
        steps.tap(other, R.id.save_button)
        steps.until(other) { synchronized(server.store) { documents().any { it.s("entity_type") == "others" && it.a("field_values")[0].asJsonObject.s("value") == "PR-5501" } } }
    }
}
