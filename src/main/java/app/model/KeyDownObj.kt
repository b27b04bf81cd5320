/*
 * Holds a key code together with its optional KeyEvent as one value.
 */
package app.model

import android.view.KeyEvent

data class KeyDownObj(
    private val keyCode: Int,
    private val event: KeyEvent?
)
