/*
 * Listens for SMS Retriever broadcasts and, on a success status, publishes the first run of four
 * digits in the message on the default EventBus under the tag "read_otp"; other actions and
 * statuses are ignored.
 */
package com.ixlevio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.event.tagged.TaggedEvent
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // The extras lookup and the safe cast both give null when the status is missing or of
            // another type, so statusCode is null, no branch matches and nothing is posted.
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status

            val statusCode = smsRetrieverStatus?.statusCode
            when (statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val messageText = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as? String

                    // Extract the four-digit one-time code from the message and post it as an event.
                    messageText?.let {
                        // The pattern is not anchored, so find() takes the first four consecutive
                        // digits anywhere: "PIN 987654" yields "9876", and text without four
                        // digits posts nothing.
                        val compiledPattern = Pattern.compile("(\\d{4})")
                        val matcher = compiledPattern.matcher(it)
                        if (matcher.find()) {
                            val messageCode = matcher.group(1)
                            EventBus.getDefault().post(
                                TaggedEvent(
                                    "read_otp",
                                    messageCode
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
