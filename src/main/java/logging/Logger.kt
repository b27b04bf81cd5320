/*
 * Fans each message out to every added tree at a fixed priority; each tree then decides by its own
 * level whether to write it.
 */
package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** Hands each message to every added tree. */
object Logger {
    /**
     * Copy-on-write lets trees be added while messages are being sent.
     */
    private val trees = CopyOnWriteArrayList<BaseLogTree>()

    fun addLogTree(tree: BaseLogTree) {
        trees.add(tree)
    }

    fun verbose(message: String) = trees.forEach { it.log(Log.VERBOSE, message) }
    fun info(message: String) = trees.forEach { it.log(Log.INFO, message) }
    fun warning(message: String) = trees.forEach { it.log(Log.WARN, message) }
    fun error(message: String) = trees.forEach { it.log(Log.ERROR, message) }
}
