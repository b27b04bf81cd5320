package jobs.money

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.manager.AppInitialiser
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.UserJobs
import stubserver.a
import stubserver.d
import stubserver.l
import stubserver.s

/**
 * Job 54: a first toll tag bought from the Cards tab, sent as a new application, up to its payment, which the stand-in
 * gateway leaves unpaid, then edited to another class; receipt of a dispatched tag confirmed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BuyTollTagTest : UserJobs() {
    private val money = MoneyRun(server, run)

    @After
    fun closeScreens() = money.close()

    /** The app's data managers from an earlier test in this JVM go, as in a new process. */
    @Before
    fun freshManagers() = AppInitialiser.getInstance().destroyAllManagers()

    private fun continueOn(screen: Activity) {
        val button = screen.findViewById<View>(R.id.continue_button)
        assertTrue(button.isEnabled)
        money.click(screen, button)
    }

    @Test
    fun aFirstTagBoughtGoesAsANewApplicationAndEndsInTheUnpaidOutcome() {
        val landing = money.cardsTab()
        money.run.until { "KA09J4396" in money.texts(landing) }
        money.click(landing, money.rowWith(landing.findViewById(R.id.cards_recycler), "KA09J4396").findViewById(R.id.button_apply))
        val buy = money.follow(landing) as FragmentActivity

        // step 1: the vehicle class, priced from its cost breakup
        money.run.until { "VC7" in money.texts(buy) }
        assertTrue(money.texts(buy).toString(), money.texts(buy).containsAll(listOf("VC4", "₹ 168.0", "VC7", "₹ 286.0")))
        // Continue waits for a class, then (step 2) for the RC picture
        assertFalse(buy.findViewById<View>(R.id.continue_button).isEnabled)
        money.click(buy, money.rowWith(buy.findViewById(R.id.recycler_view), "VC7").findViewById(R.id.radio_button))
        continueOn(buy)

        // step 2: the vehicle's RC picture picked from the gallery; the saved delivery address is chosen
        assertTrue(money.texts(buy).toString(), money.texts(buy).containsAll(listOf("VC7", "KA09J4396", "₹ 286.0")))
        assertFalse(buy.findViewById<View>(R.id.continue_button).isEnabled)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val selector = buy.findViewById<View>(R.id.rc_image_selector).findViewById<RecyclerView>(R.id.recycler_view)
        money.click(buy, selector.getChildAt(0).findViewById(R.id.title_container))
        money.click(buy, money.dialog(buy, "Image_Picker_Dialog").dialog!!.findViewById(R.id.gallery_ll))
        val gallery = shadowOf(buy).nextStartedActivityForResult
        val picture = Uri.parse("content://gallery.demo/pictures/rc_front.jpg")
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(picture) { "RC front".byteInputStream() }
        shadowOf(buy).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picture))
        money.settle(buy)
        continueOn(buy)

        // the vehicle had no application, and nothing said so; the purchase went as a new one (the stand-in refuses an edit
        // of one it doesn't hold): on the stand-in with its class, price and picture, and its payment page opens
        assertNull(ShadowToast.getTextOfLatestToast())
        val application = synchronized(server.store) { server.store.all("fastag_applications").single().deepCopy() }
        assertEquals("7", application.s("npci_vehicle_class_id"))
        assertEquals(286.0, application.d("amount")!!, 0.0)
        assertEquals(1, application.a("documents").size())
        val page = money.follow(buy)
        // the gateway's page (the stand-in's) returns to the app's status address for the invoice
        money.payOnGateway(page)
        val checking = money.follow(page)

        // the stand-in answers the invoice unpaid, and the outcome says the payment failed
        val outcome = money.follow(checking) as FragmentActivity
        money.run.until { "Transaction failed" in money.dialogTexts(outcome) }
        assertTrue(money.dialogTexts(outcome).toString(), money.dialogTexts(outcome).containsAll(listOf("Transaction failed", "Payment of ₹286.0 failed")))
        val payment = synchronized(server.store) { server.store.all("payments").single().deepCopy() }
        assertEquals(application.s("invoice_id"), payment.s("txn_id"))
        assertEquals(6L, payment.l("status"))

        // back on the purchase, another class (VC5) edits the application held (PUT); its page and outcome ask the new price
        buy.onBackPressedDispatcher.onBackPressed()
        money.settle(buy)
        money.click(buy, money.rowWith(buy.findViewById(R.id.recycler_view), "VC5").findViewById(R.id.radio_button))
        continueOn(buy)
        continueOn(buy)
        val edited = synchronized(server.store) { server.store.all("fastag_applications").single().deepCopy() }
        assertEquals(listOf("5", 227.0), listOf(edited.s("npci_vehicle_class_id"), edited.d("amount")))
        assertNotNull(edited.l("updated_at"))
        val editedPage = money.follow(buy)
        assertTrue(money.payOnGateway(editedPage).contains("Pay ₹227.0"))
        val editedOutcome = money.follow(money.follow(editedPage)) as FragmentActivity
        money.run.until { "Transaction failed" in money.dialogTexts(editedOutcome) }
        assertTrue(money.dialogTexts(editedOutcome).toString(), money.dialogTexts(editedOutcome).contains("Payment of ₹227.0 failed"))
    }

    @Test
    fun aDispatchedTagConfirmedOnReceiptBecomesActive() {
        synchronized(server.store) { server.store.need("fastags", "5008").addProperty("status", 7) }
        val landing = money.cardsTab() as FragmentActivity
        money.run.until { "Confirm receipt" in money.texts(landing) }
        money.click(landing, money.rowWith(landing.findViewById(R.id.cards_recycler), "KA08H4359").findViewById(R.id.tv_cta))
        assertTrue(money.dialogTexts(landing).toString(), money.dialogTexts(landing).contains("Confirm your vehicle KA08H4359"))
        val dialog = money.dialog(landing, "attach_taltazo_dialog")
        money.click(landing, dialog.dialog!!.findViewById(R.id.confirm_button))
        money.run.until { dialog.dialog == null && "Confirm receipt" !in money.texts(landing) }

        assertEquals(11L, synchronized(server.store) { server.store.need("fastags", "5008").l("status") })
        assertTrue(dialog.dialog == null)
        assertFalse(money.texts(landing).toString(), money.texts(landing).any { it == "Confirm receipt" || it == "Dispatched" })
    }
}
