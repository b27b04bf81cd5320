/*
 * The validate methods stop at the first rule that fails. They toast its message through fail and
 * return false. The e-mail and alphanumeric checks only return a result and show no toast.
 */
package app.util

import android.util.Patterns
import com.ixlevio.R

/** Checks of the password and e-mail fields; a failed check shows its reason as a toast. */
object PasswordValidator {

    @JvmStatic
    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Letters and digits only, at least one character. */
    @JvmStatic
    fun isAlphanumeric(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it.isLetterOrDigit() }

    @JvmStatic
    fun validateNewPassword(password: String?, confirmPassword: String?): Boolean {
        // The order decides which message shows. With both fields empty, only the empty-password
        // message appears, and the match is compared only when both fields are filled.
        return when {
            password.isNullOrEmpty() -> fail(R.string.password_cannot_be_empty)
            confirmPassword.isNullOrEmpty() -> fail(R.string.confirm_pass_cannot_be_empty)
            password != confirmPassword -> fail(R.string.passwords_do_not_match)
            else -> true
        }
    }

    @JvmStatic
    fun validatePasswordChange(currentPassword: String?, newPassword: String?, confirmPassword: String?): Boolean {
        // The current password is checked first, so at most one toast shows.
        if (currentPassword.isNullOrEmpty()) return fail(R.string.current_password_cannot_be_empty)
        return validateNewPassword(newPassword, confirmPassword)
    }

    /**
     * Always returns false, so callers can return its result directly.
     */
    private fun fail(message: Int): Boolean {
        ToastUtils.showToast(message)
        return false
    }
}
