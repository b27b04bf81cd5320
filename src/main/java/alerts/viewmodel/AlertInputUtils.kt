/*
 * Helpers for alert filter inputs: one picks an EditText keyboard type from a field type string,
 * the other checks typed text against optional bounds.
 */
package alerts.viewmodel

import selrero.FilterFieldType
import android.text.InputType
import android.widget.EditText

object AlertInputUtils {

    fun EditText.applyInputType(valueType: String?) {
        // Any type other than the number value, null included, gets plain text input.
        inputType = if (valueType == FilterFieldType.NUMBER.value) {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_CLASS_TEXT
        }
    }

    fun isValueInRange(valueStr: String?, min: Int?, max: Int?): Boolean {
        if (valueStr.isNullOrEmpty()) {
            return true
        }
        // Parsed as Float, so "5.5" passes a 1..10 range and "abc" fails.
        val value = valueStr.toFloatOrNull() ?: return false
        // A max with no min is ignored: "99" with min null and max 10 passes.
        return when {
            min != null && max != null -> value >= min && value <= max
            min != null -> value >= min
            else -> true
        }
    }
}
