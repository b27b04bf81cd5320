/*
 * Maps add-money result codes to analytics value labels and reports each add-money click as one
 * Flurry event through ScreenTracker. resolveEventValue turns the integer result into a label, and
 * sendLoadMoneyClick sends that label with a fixed title and a detail supplied by the caller.
 */
package com.ixlevio.dashboard.moneyrequest

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import payments.AddMoneyResult

class PgEvents {
    companion object {

        /**
         * Each label is a fixed string, built on first access.
         */
        val VALUE_SUCCESS : String by lazy { "success" }
        val VALUE_FAILED : String by lazy { "failed" }
        val VALUE_PROCESSING : String by lazy { "processing" }
        val NO_AMOUNT_ENTERED : String by lazy { "no_amount_entered" }
        val AMOUNT_ZERO : String by lazy { "amount_zero" }
        val DAILY_LIMIT_EXCEEDED : String by lazy { "daily_limit_breached" }
        val PER_TXN_LIMIT_EXCEEDED : String by lazy { "transaction_limit_breached" }
        val VALUE_TRANSACTION_PROCESSING : String by lazy { "transaction_processing" }
        val VALUE_BLOCKED : String by lazy { "blocked" }
        val VALUE_DISABLED : String by lazy { "disabled" }
        val VALUE_ENABLED : String by lazy { "enabled" }


        /**
         * Compares the code with the enumvalue of each AddMoneyResult entry listed here. Any code
         * not listed gives null, so the event then carries no label.
         */
        private fun resolveEventValue(resultValue: Int): String? =
                when (resultValue) {

                    AddMoneyResult.NO_AMOUNT_ENTERED.enumvalue -> NO_AMOUNT_ENTERED
                    AddMoneyResult.AMOUNT_ZERO.enumvalue -> AMOUNT_ZERO
                    AddMoneyResult.DAILY_LIMIT_EXCEEDED.enumvalue -> DAILY_LIMIT_EXCEEDED
                    AddMoneyResult.PER_TXN_LIMIT_EXCEEDED.enumvalue -> PER_TXN_LIMIT_EXCEEDED
                    AddMoneyResult.ADD_MONEY_SUCCESS.enumvalue -> VALUE_SUCCESS

                    else -> null
                }


        /**
         * resultValue selects the value label, and value goes into the detail parameter unchanged.
         * Either one may be null.
         */
        fun sendLoadMoneyClick(resultValue : Int, value: String?) {
            ScreenTracker.track(
                AnalyticsKeys.eventName(),
                AnalyticsParams()
                    .add(AnalyticsKeys.titleKey(), "Add Money")
                    .add(AnalyticsKeys.valueKey(), resolveEventValue(resultValue))
                    .add(AnalyticsKeys.detailKey(), value),
                ScreenTracker.Platform.FLURRY
            )
        }


    }
}
