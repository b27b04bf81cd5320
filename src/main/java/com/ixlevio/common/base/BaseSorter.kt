/*
 * Sorts a list in place with the subclass's comparator and reverses it afterwards for descending
 * order. The sort errors it catches are logged, not rethrown.
 */
package com.ixlevio.common.base

import app.util.AppLogger
import java.util.Collections
import java.util.Comparator
import java.util.ConcurrentModificationException

abstract class BaseSorter<T> {

    abstract fun getComparator(): Comparator<T>

    /**
     * Null lists are skipped. Because Collections.sort is stable, reversing after it also reverses
     * the order of equal elements.
     */
    fun sortList(list: MutableList<T>?, ascending: Boolean) {
        try {
            if (list != null) {
                Collections.sort(list, getComparator())
                if (!ascending) {
                    list.reverse()
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.logInfo("Sort Error: " + e.message)
        } catch (e: IllegalArgumentException) {
            AppLogger.logInfo("Sort Error: " + e.message)
        } catch (e: ConcurrentModificationException) {
            // the adapters filter the same list on another thread; their own sort after the filter orders it
            AppLogger.logInfo("Sort Error: " + e.message)
        }
    }
}
