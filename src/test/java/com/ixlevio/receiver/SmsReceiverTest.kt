/*
 * Hands SMS Retriever intents straight to SmsReceiver.onReceive and collects every TaggedEvent it
 * posts on the default EventBus.
 */
package com.ixlevio.receiver

import android.content.Intent
import app.event.tagged.TaggedEvent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J05: the SMS Retriever's message fills the OTP screen with its first four digits. */
@RunWith(RobolectricTestRunner::class)
class SmsReceiverTest {

    /**
     * Filled by onEvent on the posting thread; posting happens inside onReceive, so the list is
     * complete when deliver returns.
     */
    private val received = mutableListOf<TaggedEvent>()

    @Subscribe
    fun onEvent(event: TaggedEvent) {
        received += event
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    private fun deliver(status: Int, message: String) {
        // Carries the status and message extras in the form the SMS Retriever broadcast uses.
        val intent = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)
        SmsReceiver().onReceive(RuntimeEnvironment.getApplication(), intent)
    }

    @Test
    fun postsTheCodeOfASuccessfulRetrieval() {
        // "482913" yields its first four digits, "4829".
        deliver(CommonStatusCodes.SUCCESS, "<#> 482913 is your sign-in code")
        // A TIMEOUT status posts nothing, even though this message holds a code.
        deliver(CommonStatusCodes.TIMEOUT, "<#> 7777 is your sign-in code")

        // One event, from the successful delivery only.
        assertEquals(1, received.size)
        assertEquals("read_otp", received[0].message)
        assertEquals("4829", received[0].`object`)
    }
}
