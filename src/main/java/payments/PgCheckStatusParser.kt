/*
 * Builds a PgCheckStatusResponse from the query parameters of an intent's data URI. The amount key
 * comes from a string resource; the other keys are literal. If a value cannot be converted, the
 * parser shows an error toast, passes the raw strings and the exception to logParseError, and
 * returns null.
 */
package payments

import android.content.Intent

import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse

import app.ui.colors.getStringResource
import app.util.ToastUtils

object PgCheckStatusParser {

    /**
     * Formats the exception with the raw amount, status and txn_epoch strings through the
     * exception_logger_format resource.
     */
    private fun logParseError(
        amount: String?,
        status: String?,
        txnEpoch: String?,
        exception: Exception
    ) {
        val message = String.format(
            getStringResource(R.string.exception_logger_format),
            exception.toString(),
            getStringResource(R.string.amount_small_text), amount,
            "status", status,
            "txn_epoch", txnEpoch
        )
    }


    /**
     * A missing parameter, or a null data URI, leaves its field null through the safe calls rather
     * than failing. A present but malformed value, such as status=abc, makes toInt throw, so the
     * whole result is null.
     */
    fun parse(intent: Intent): PgCheckStatusResponse? {
        val context = LocoApplication.getInstance()
        return try {
            // Arguments are positional: the second is always null and the fifth always true.
            PgCheckStatusResponse(
                intent.data?.getQueryParameter(
                    context.getString(
                        R.string.amount_small_text
                    )
                )?.toDouble(),
                null,
                intent.data?.getQueryParameter("pg_support_phone"),
                intent.data?.getQueryParameter("status")?.toInt(),
                true,
                intent.data?.getQueryParameter("txn_epoch")?.toLong(),
                intent.data?.getQueryParameter("txn_id"),
                intent.data?.getQueryParameter("vehicle_number"),
                intent.data?.getBooleanQueryParameter("from_notification", false),
                intent.data?.getQueryParameter("request_id")
            )
        } catch (exception: Exception) {
            ToastUtils.showToast(R.string.some_err_occ)
            logParseError(
                amount = intent.data?.getQueryParameter(
                    context.getString(
                        R.string.amount_small_text
                    )
                ),
                status = intent.data?.getQueryParameter("status"),
                txnEpoch = intent.data?.getQueryParameter("txn_epoch"),
                exception = exception
            )
            null
        }
    }
}
