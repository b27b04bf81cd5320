/*
 * Callback a parent fragment implements to learn that a child dialog was closed.
 */
package app.coordinate

interface CoordinateCloseListener {
    fun onCloseRequested()
}
