package utils

import android.util.Patterns

/** Checks of what the user types before it is sent. */
object ValidationUtil {
    /** True for a non-blank text that has the form of an email address. */
    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
