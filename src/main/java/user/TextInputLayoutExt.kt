package user

import com.google.android.material.textfield.TextInputLayout

/** Shows [text] as the field's error message, turning the error display on. */
fun TextInputLayout.setErrorText(text: String?) {
    isErrorEnabled = true
    error = text
}
