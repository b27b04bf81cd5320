package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The app's button. */
class LocoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs)
