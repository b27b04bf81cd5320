/*
 * Checks the analytics bundle NotificationDataUtil builds for a notification event, with and
 * without a failure reason.
 */
package com.ixlevio.notification

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationEventBundleTest {

    @Test
    fun failureReasonIsSentOnlyForNotificationsThatWereNotShown() {
        val shown = NotificationDataUtil.getBundleForNotificationEvent("Overspeed")
        // The second argument becomes "failure_reason"; the first call passes none, so that key is
        // absent.
        val notShown = NotificationDataUtil.getBundleForNotificationEvent("Overspeed", "page_is_blank")

        assertEquals("Overspeed", shown.getString("campaign_name"))
        assertFalse(shown.containsKey("failure_reason"))
        assertEquals("page_is_blank", notShown.getString("failure_reason"))
    }
}
