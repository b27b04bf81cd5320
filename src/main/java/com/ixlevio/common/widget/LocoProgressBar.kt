package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The app's progress bar. */
class LocoProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs)
