package logging

/** How a log tree writes: debug build or not, the lowest priority written, and the tag. */
interface LogSettings {
    val isDebug: Boolean
    val level: Int
    val tag: String
}
