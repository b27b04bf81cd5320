package kyc

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import app.ui.colors.show
import com.google.android.material.textfield.TextInputLayout

/**
 * Keeps values[key] equal to the field's text, from now on, and clears the field's error once it
 * is edited.
 */
fun TextInputLayout.bindField(values: MutableMap<String, String?>, key: String, editText: EditText) {
    values[key] = editText.text.toString()
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            values[key] = s?.toString()
            error = null
        }
    })
}

/** Opens a field the server flagged for correction and shows the reason under it. */
fun TextInputLayout.setFieldValue(reason: String?) {
    isEnabled = true
    error = reason
}

/** Shows the reason an attached image was rejected. */
fun TextView.setErrorText(reason: String?) {
    show()
    text = reason
}
