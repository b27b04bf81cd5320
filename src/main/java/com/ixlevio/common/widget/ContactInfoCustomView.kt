package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The block holding the support contact details on the login screen. */
class ContactInfoCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
