package logging

import android.util.Log

/** Writes messages at or above the configured level to the Android log, unless shouldLog says no. */
abstract class BaseLogTree(private val config: LogSettings) {

    open fun shouldLog(priority: Int, tag: String): Boolean = priority >= config.level

    fun log(priority: Int, message: String) {
        if (shouldLog(priority, config.tag)) Log.println(priority, config.tag, message)
    }
}
