package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/** A radio button shown beside an option's text; callers mark the chosen option by selecting it. */
class LocoTextViewRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatRadioButton(context, attrs) {

    /** A selected box shows as checked. */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        isChecked = selected
    }
}
