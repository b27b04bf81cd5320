/*
 * A callback contract that reports a new integer position to its listener.
 */
package callbacks

interface PositionListener {
    fun onPositionChanged(position: Int)
}
