/*
 * Pairs each filter field kind with a fixed string value; CLICKABLE_SPINNER carries "select".
 */
package selrero

enum class FilterFieldType(val value: String) {
    TEXT("text"),
    NUMBER("number"),
    TIME("time"),
    CLICKABLE_SPINNER("select")
}
