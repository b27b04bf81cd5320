/*
 * Holds one sorting choice as a nullable type code and label.
 */
package app.sorting2

data class SortingModel(
    val type: Int?,
    val text: String?,
) {
    companion object
}
