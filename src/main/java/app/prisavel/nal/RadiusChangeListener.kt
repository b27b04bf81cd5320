/*
 * Callback contract that is given the new radius value when it changes.
 */
package app.prisavel.nal

interface RadiusChangeListener {
    fun onRadiusChanged(newRadius: Int)
}
