/*
 * Logs analytics when a notification is opened. Intent extras decide the event names, and the
 * shown title becomes the campaign name. logAnalyticsForNotif maps an integer notification type to
 * a fixed event name, reading it first from a nested bundle and otherwise from the intent.
 * logNotificationOpenedEvent reads the title extra that LocoNotificationManager puts on the
 * DeepLinkReceiver intent. It sends the open event to both Analytics2 and the Flurry tracker,
 * using a bundle that getBundleForNotificationEvent builds.
 */
package com.ixlevio.notification

import android.content.Intent
import android.os.Bundle
import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker

class NotificationDataUtil {

    companion object {
        /**
         * Extra keys; the type may sit inside a bundle under TARGETED_INTENT_BUNDLE or directly on
         * the intent under NOTIFICATION_TYPE_FOR_ANALYTICS.
         */
        const val TARGETED_INTENT_BUNDLE = "targeted_intent_bundle"
        const val NOTIFICATION_TYPE = "notification_type"
        const val NOTIFICATION_TYPE_FOR_ANALYTICS = "notification_type_anal"
        private const val EVENT_CAMPAIGN_NAME = "campaign_name"
        private const val EVENT_FAILURE_REASON = "failure_reason"
        private const val EVENT_TS = "ts"
        const val NAL = 1
        const val YAP_WALLET_DETAIL = 8
        const val TALTAZO_LIST = 9
        const val TALTAZO_DETAIL = 10

        /**
         * A null intent logs nothing. Only types 0 to 6 and 8 map to events; 7 and any other value
         * are ignored.
         */
        fun logAnalyticsForNotif(intent: Intent?) {
            intent?.let {
                it.getBundleExtra(TARGETED_INTENT_BUNDLE)?.let {
                    // Bundle.getInt returns 0 for a missing key, so a bundle without the type logs
                    // "Noti_dispatched_single".
                    when (it.getInt(NOTIFICATION_TYPE_FOR_ANALYTICS)) {
                        0 -> Analytics2.logEvent("Noti_dispatched_single")
                        1 -> Analytics2.logEvent("Noti_dispatched_collection")
                        2 -> Analytics2.logEvent("Noti_taltazo_rejected_single")
                        3 -> Analytics2.logEvent("Noti_taltazo_rejected_collection")
                        4 -> Analytics2.logEvent("Noti_toll_transaction_single")
                        5 -> Analytics2.logEvent("Noti_toll_transaction_collection")
                        6 -> Analytics2.logEvent("Noti_wallet_credited")
                        8 -> Analytics2.logEvent("Noti_wallet_balance_low")
                    }
                } ?: run {
                    // Here it is still the intent from the outer let. The -1 default means a
                    // missing extra logs nothing, unlike the bundle path.
                    when (it.getIntExtra(NOTIFICATION_TYPE_FOR_ANALYTICS, -1)) {
                        0 -> Analytics2.logEvent("Noti_dispatched_single")
                        1 -> Analytics2.logEvent("Noti_dispatched_collection")
                        2 -> Analytics2.logEvent("Noti_taltazo_rejected_single")
                        3 -> Analytics2.logEvent("Noti_taltazo_rejected_collection")
                        4 -> Analytics2.logEvent("Noti_toll_transaction_single")
                        5 -> Analytics2.logEvent("Noti_toll_transaction_collection")
                        6 -> Analytics2.logEvent("Noti_wallet_credited")
                        8 -> Analytics2.logEvent("Noti_wallet_balance_low")
                    }
                }
            }

        }

        fun logNotificationOpenedEvent(intent: Intent?) {
            // A null intent or a missing title both fall back to VALUE_UNKNOWN, so both platforms
            // always receive a non-null campaign name.
            val campaignName = intent?.getStringExtra(AnalyticsKeys.NOTIFICATION_TITLE)
                ?: AnalyticsKeys.VALUE_UNKNOWN
            logFirebaseEventForNotificationClicked(campaignName)
            ScreenTracker.trackEvent(
                AnalyticsKeys.NOTIFICATION_OPENED,
                AnalyticsParams().put(AnalyticsKeys.NOTIFICATION_TITLE, campaignName),
                ScreenTracker.Platform.FLURRY
            )
        }

        /**
         * Receives the campaign name and sends the click under the fixed event name
         * "notification_clicked".
         */
        private fun logFirebaseEventForNotificationClicked(eventBundle: String?) {
            Analytics2.logEventWithBundle(
                "notification_clicked",
                getBundleForNotificationEvent(eventBundle)
            )
        }

        /**
         * The bundle always holds campaign_name and ts, the current epoch milliseconds as a
         * string; failure_reason is added only when it is non-null, and a null campaignName is
         * stored as a null value.
         */
        fun getBundleForNotificationEvent(
            campaignName: String?,
            failureReason: String? = null
        ): Bundle {
            val bundle = Bundle()
            bundle.run {
                putString(EVENT_CAMPAIGN_NAME, campaignName)
                putString(EVENT_TS, System.currentTimeMillis().toString())
                failureReason?.let { putString(EVENT_FAILURE_REASON, it) }
            }
            return bundle
        }
    }

}
