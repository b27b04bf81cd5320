package com.ixlevio.common.animation.indicators

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The app's indeterminate loading indicator. */
class LoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs)
