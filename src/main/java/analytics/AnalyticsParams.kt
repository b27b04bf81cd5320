/*
 * Collects one event's parameters in a LinkedHashMap, so they print in the order first added.
 * Every put variant goes through put, which ignores a null key but stores a null value. Putting a
 * key that already exists replaces its value but keeps its original position.
 */
package analytics

/**
 * The parameters of one analytics event, in insertion order. Every builder call returns this
 * instance so calls chain.
 */
class AnalyticsParams {

    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String?, value: Any?): AnalyticsParams = apply { if (key != null) values[key] = value }

    fun add(key: String?, value: Any?): AnalyticsParams = put(key, value)

    fun addParam(key: String?, value: Any?): AnalyticsParams = put(key, value)

    fun putString(key: String?, value: String?): AnalyticsParams = put(key, value)

    fun putInt(key: String?, value: Int?): AnalyticsParams = put(key, value)

    fun putLong(key: String?, value: Long): AnalyticsParams = put(key, value)

    fun putBoolean(key: String?, value: Boolean): AnalyticsParams = put(key, value)

    fun with(key: String?, value: Any?): AnalyticsParams = put(key, value)

    /**
     * Stores two entries: the screen under AnalyticsKeys.screenKey() and the value under
     * AnalyticsKeys.valueKey().
     */
    fun withScreen(screen: String?, value: Any?): AnalyticsParams = put(AnalyticsKeys.screenKey(), screen).put(AnalyticsKeys.valueKey(), value)

    fun withTime(key: String?, millis: Long): AnalyticsParams = put(key, millis)

    fun withDuration(key: String?, millis: Long): AnalyticsParams = put(key, millis)

    /**
     * Returns the backing map itself, so later puts show through a map obtained earlier.
     */
    fun asMap(): Map<String, Any?> = values

    /**
     * This text is what appears in the log when the params are passed as a detail to
     * AnalyticsLog.event.
     */
    override fun toString(): String = values.toString()
}
