/*
 * Holds the settings a log tree reads; the constructor is private, so instances come only from
 * Builder, which defaults to non-debug, INFO level and the tag "App".
 */
package logging

import android.util.Log

class LogConfig private constructor(
    override val isDebug: Boolean,
    override val level: Int,
    override val tag: String,
) : LogSettings {

    class Builder {
        private var debug = false
        private var level = Log.INFO
        private var tag = "App"

        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setLevel(level: Int) = apply { this.level = level }
        fun setTag(tag: String) = apply { this.tag = tag }
        fun build(): LogSettings = LogConfig(debug, level, tag)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
