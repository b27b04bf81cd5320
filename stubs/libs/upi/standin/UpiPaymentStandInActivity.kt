// Stand-in for the UPI payment apps (a billing host) that "upi://pay" intents open on a phone.
// It never takes a payment: every request is answered unpaid, as a UPI app answers a failed payment.
package upi.standin

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class UpiPaymentStandInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val response = "Status=FAILURE&txnRef=" + (intent.data?.getQueryParameter("tr") ?: "")
        setResult(RESULT_CANCELED, Intent().putExtra("response", response))
        finish()
    }
}
