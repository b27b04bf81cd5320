package com.ixlevio.common.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.Alert2

/**
 * A [DataManager] that fetches what it lacks: asking for an id that is not held queues it
 * (postForDataCheck), and the queued ids are fetched together by makeFetchFreshDataCall. When the
 * subclass has stored a fetched batch it calls onDataFetched, which tells the screens
 * (postRefreshedUpdate) and fetches the ids queued in the meantime.
 */
abstract class BaseDataManager<T : Alert2?> : DataManager<T>() {

    private val pendingIds = LinkedHashSet<String>()
    private var fetching = false
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Requests the given ids from the server; the answer comes back through the event bus. */
    protected abstract suspend fun makeFetchFreshDataCall(uniqueIds: Collection<String>?)

    /** Tells the screens that the held data changed. */
    protected abstract fun postRefreshedUpdate()

    override fun getDataObject(uniqueId: String): T? {
        val found = super.getDataObject(uniqueId)
        if (found == null) postForDataCheck(uniqueId)
        return found
    }

    /** Queues an id to fetch; a fetch starts at once unless one is under way. */
    open fun postForDataCheck(item: String?) {
        if (item == null) return
        synchronized(pendingIds) {
            pendingIds.add(item)
            if (fetching) return
        }
        fetchPending()
    }

    /** The subclass stored a fetched batch. */
    protected fun onDataFetched() {
        synchronized(pendingIds) { fetching = false }
        postRefreshedUpdate()
        fetchPending()
    }

    private fun fetchPending() {
        val ids: List<String>
        synchronized(pendingIds) {
            if (fetching || pendingIds.isEmpty()) return
            ids = ArrayList(pendingIds)
            pendingIds.clear()
            fetching = true
        }
        scope.launch {
            try {
                makeFetchFreshDataCall(ids)
            } catch (e: Exception) {
                e.printStackTrace()
                val queuedMeanwhile = synchronized(pendingIds) {
                    fetching = false
                    val hadQueued = pendingIds.isNotEmpty()
                    pendingIds.addAll(ids)
                    hadQueued
                }
                if (queuedMeanwhile) fetchPending()
            }
        }
    }

    /** The ids that are numbers, as numbers; others are left out. */
    protected fun getIdsInString(uniqueIds: Collection<String?>?): List<String> = uniqueIds.orEmpty().filterNotNull()

    protected fun getIdInLong(uniqueIds: Collection<String?>): List<Long> = uniqueIds.mapNotNull { it?.toLongOrNull() }

    override fun destroyManager() {
        synchronized(pendingIds) {
            pendingIds.clear()
            fetching = false
        }
    }
}
