/*
 * Generic base for managers that keep objects keyed by uniqueId in a ConcurrentHashMap. Subclasses
 * look objects up by id and push changes through the update methods.
 */
package com.ixlevio.common.manager

import model.Alert2
import java.util.AbstractMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

abstract class DataManager<T : Alert2?> : Initialisable() {
    public abstract fun getAndFetch(uniqueId: String): T?
    public abstract fun destroyManager()
    private val myDataMap: AbstractMap<String, T> = prepareDataMap()

    private fun prepareDataMap(): AbstractMap<String, T> {
        return ConcurrentHashMap()
    }

    protected open fun getDataObject(uniqueId: String): T? {
        return myDataMap[uniqueId]
    }

    protected fun getMyDataMap(): AbstractMap<String, T> {
        return myDataMap
    }

    /**
     * Replaces the whole set: each non-null object with an id is stored, then keys absent from the
     * input are dropped. Example: a map holding a and b, given input b and c, ends up holding b
     * and c.
     */
    @Synchronized
    protected open fun updateAllData(dataObjects: Collection<T?>) {
        val uniqueIds: MutableSet<String> = HashSet()
        for (b in dataObjects) {
            if (b == null) continue
            val uniqueId = b.uniqueId ?: continue
            uniqueIds.add(uniqueId)
            getMyDataMap()[uniqueId] = b
        }
        myDataMap.keys.retainAll(uniqueIds)
    }

    protected open fun updateData(b: T?) {
        myDataMap[b!!.uniqueId] = b
    }

    protected open fun updateData(dataObjects: Collection<T?>) {
        for (b in dataObjects) myDataMap[b!!.uniqueId] = b
    }

    /**
     * Returns a live view of the map's values, not a copy.
     */
    protected fun getAllData(): Collection<T> {
        return myDataMap.values
    }
}
