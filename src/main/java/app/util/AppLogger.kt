/*
 * Wraps a logging library behind one object. initLogger builds a config from the debug flag and
 * level with a fixed tag and registers an AppLogTree, and the four log functions pass messages to
 * the library's Logger at their matching priorities.
 */
package app.util

import logging.BaseLogTree
import logging.LogConfig
import logging.LogSettings
import logging.Logger

object AppLogger {
    fun initLogger(isDebug: Boolean, level: Int) {
        val loggerConfig =
            LogConfig
                .newBuilder()
                .setDebug(isDebug)
                .setLevel(level)
                .setTag("FleetApp")
                .build()
        Logger.addLogTree(AppLogTree(loggerConfig))
    }

    fun logVerbose(message: String) {
        Logger.verbose(message)
    }

    fun logInfo(message: String) {
        Logger.info(message)
    }

    fun logWarning(message: String) {
        Logger.warning(message)
    }

    fun logError(message: String) {
        Logger.error(message)
    }

    class AppLogTree(config: LogSettings) : BaseLogTree(config) {
        /**
         * Answers false for every priority and tag, whatever the settings passed in hold.
         */
        override fun shouldLog(
            priority: Int,
            tag: String,
        ): Boolean = false
    }
}
