/*
 * Feeds gateway return links, wrapped as ACTION_VIEW intents, to PgCheckStatusParser.parse and
 * checks the response it builds from the query parameters. A complete link is read field by field,
 * and a link whose status is not a number must give null instead of a partial response.
 */
package payments

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payment outcome (J18): the gateway's return link becomes the status shown in the tray. */
@RunWith(RobolectricTestRunner::class)
class PgCheckStatusParserTest {

    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://pg.example/return?$query"))

    @Test
    fun returnLinkIsReadIntoTheResponse() {
        val response = PgCheckStatusParser.parse(
            link("amount=250.5&status=3&txn_id=T42&txn_epoch=1700000000000&vehicle_number=KA01AB1234&from_notification=true")
        )!!
        // The delta of 0.0 demands exactly 250.5.
        assertEquals(250.5, response.amount!!, 0.0)
        assertEquals(PgTxnState.SUCCEEDED.enumValue, response.status)
        assertEquals("T42", response.txnId)
        assertEquals(1700000000000L, response.txnEpoch)
        assertEquals("KA01AB1234", response.vehicle_number)
        assertEquals(true, response.fromNotification)
    }

    @Test
    fun unreadableNumberGivesNoResponse() {
        // Amount 250 is readable, so status=paid alone causes the null.
        assertNull(PgCheckStatusParser.parse(link("amount=250&status=paid")))
    }
}
