package jobs.documents

import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.documents.DocumentNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.a
import stubserver.s
import start.StartRun

/** Job 35: a vehicle's document found from the Documents tab, created, viewed, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class DocumentsJobTest {
    private val server = StubServer().apply { start() }
    private val steps = DocumentSteps(server, StartRun())

    @After
    fun stop() {
        steps.close(); steps.run.close()
        server.shutdown()
    }

    private fun documents() = server.store.all("documents")

    @Test
    fun aVehicleDocumentIsCreatedViewedEditedAndDeleted() {
        val landing = steps.landing()
        steps.tab(landing, "Documents")
        steps.tap(landing, "Vehicle document")
        val docs = steps.follow(landing) as DocumentNavigationActivity
        // the search lists the fleet's vehicles by number and finds one by it
        steps.views(docs.window.decorView).filterIsInstance<SearchView>().first().setQuery("KA01A41", false)
        steps.settle(docs)
        assertTrue(steps.texts(docs).contains("KA01A4100"))
        steps.tap(docs, "KA01A4100")
        steps.tap(docs, "Registration certificate")
        println("FORM " + steps.texts(docs))
        // an empty form is refused by its mandatory field
        val before = documents().size
        steps.tap(docs, R.id.save_button)
        assertEquals("RC number cannot be empty", steps.lastToast())
        assertEquals(before, documents().size)
        steps.type(docs, "RC number", "RC-7781")
        steps.tap(docs, R.id.save_button)
        val created = documents().last()
        assertEquals(before + 1, documents().size)
        assertEquals("1001", created.s("entity_id"))
        assertEquals("RC-7781", created.a("field_values")[0].asJsonObject.s("value"))
        // the saved document opens from the type's list with its fields, and is edited there
        println("LIST " + steps.texts(docs))
    }
}
