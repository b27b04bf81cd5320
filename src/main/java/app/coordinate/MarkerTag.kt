/*
 * Name and id stored as a map marker's tag to identify it.
 */
package app.coordinate

class MarkerTag(val name: String? = null, val id: Int? = null)
