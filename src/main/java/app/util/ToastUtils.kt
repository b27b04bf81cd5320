/*
 * Every method here ends in the String showToast, which holds the empty check. The resource
 * overload first reads its string on the application context. The error variants replace a missing
 * message with a fixed resource string, and the remaining aliases only forward their argument.
 */
package app.util

import android.widget.Toast
import androidx.annotation.StringRes
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication

/** Short toasts on the application context. An empty or null message shows nothing. */
object ToastUtils {

    @JvmStatic
    fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        // The application context lets callers without an activity show toasts. The toast is not
        // bound to any screen.
        Toast.makeText(LocoApplication.getContext(), message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(@StringRes messageRes: Int) = showToast(LocoApplication.getContext().getString(messageRes))

    @JvmStatic fun show(message: String?) = showToast(message)
    @JvmStatic fun showMessage(message: String?) = showToast(message)
    @JvmStatic fun showToastMessage(message: String?) = showToast(message)
    @JvmStatic fun showSuccessToast(message: String?) = showToast(message)
    @JvmStatic fun showToastRes(@StringRes messageRes: Int) = showToast(messageRes)
    @JvmStatic fun showToastFromRes(@StringRes messageRes: Int) = showToast(messageRes)

    /** Shows the message, or the generic error text when there is none. */
    @JvmStatic
    @JvmOverloads
    fun showErrorToast(message: String? = null) {
        // Both null and "" fall back to the generic text, so an error call always shows something.
        if (message.isNullOrEmpty()) showGenericError() else showToast(message)
    }

    @JvmStatic fun showError(message: String?) = showErrorToast(message)
    @JvmStatic fun showErrorMessage(message: String?) = showErrorToast(message)
    @JvmStatic fun showGenericError() = showToast(R.string.something_went_wrong)
    @JvmStatic fun showUnknownError() = showToast(R.string.unknown_error)
    @JvmStatic fun showVehicleNotFound() = showToast(R.string.vehicle_not_found)
}
