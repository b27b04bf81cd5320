package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** The floating action button over the map; expands into the map options. */
class LocoFloatingActionButtonMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionButton(context, attrs)
