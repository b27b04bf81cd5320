package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** The app's check box for list rows; callers mark a row by selecting it. */
class LocoCustomCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs) {

    /** A selected box shows as checked. */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        isChecked = selected
    }
}
