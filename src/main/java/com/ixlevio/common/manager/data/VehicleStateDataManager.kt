/*
 * Keeps an in-memory list of vehicle states and keeps the local database in step with a remote
 * source. onInit first loads the states already stored in DataManager2, then asks the repository
 * for fresh states. The repository callback passes them to updateDataAsync on a background
 * coroutine. That method sorts them into new and changed records, replaces the held data and
 * writes both groups to DataManager2. The manager is marked initialised once the fetch ends, even
 * when nothing was received, and one lazily created instance is shared until destroyManager drops
 * it.
 */
package com.ixlevio.common.manager.data

import app.di.component.AppComponent
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.common.manager.DataManager
import com.ixlevio.common.manager.DataManager2
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.vehicle1.model.VehicleState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import repo.VehicleStateRepo

class VehicleStateDataManager : DataManager<VehicleState>() {
    companion object {
        @Volatile
        private var instance: VehicleStateDataManager? = null

        @JvmStatic
        fun getInstance(): VehicleStateDataManager {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside the lock stops two threads from each constructing one.
            return instance ?: synchronized(VehicleStateDataManager::class.java) {
                instance ?: VehicleStateDataManager().also {
                    instance = it
                }
            }
        }
    }

    @Inject
    lateinit var stateRepo: VehicleStateRepo

    init {
        AppComponent.getInstance().getComponent().inject7(this)
    }

    private fun fetchVehicleStates() {
        stateRepo.fetchStates {
            CoroutineScope(Dispatchers.Default).launch {
                // A null result gives null here; a non-null list gives the true returned by
                // updateDataAsync, which has already marked the manager initialised.
                val success: Boolean? = it?.let {
                    updateDataAsync(it).await()
                }
                // No states were received, the manager still counts as initialised
                if (success == null) {
                    setInitialised(true)
                }
            }
        }
    }

    // TO DO: Check Data entities (equals and hashcode)
    private suspend fun updateDataAsync(result: ArrayList<VehicleState>) = coroutineScope {
        async {
            val existingStates = DataManager2.getInstance().vehicleStates

            // Remove everything from retrieved states where it matches with prepopulated DB states
            var updatedList = ArrayList<VehicleState>(result)
            // Removal relies on VehicleState equality, so a received state equal to a stored one
            // is dropped and needs no database write.
            updatedList.removeAll(existingStates)

            // Save only new states in DB
            val saveList: ArrayList<VehicleState> = ArrayList()
            // Update only existing states in DB
            val updateList = ArrayList<VehicleState>()

            // Each remaining state with a non-null id counts as an update if its id is already
            // held here, and as a new save otherwise; states with a null id are written nowhere.
            // This lookup must run before updateAllData below, because afterwards every received
            // id would be found and nothing would be saved as new.
            updatedList.forEach {
                it?.let {state ->
                    state.id?.let {id ->
                        getStateById(id.toInt())?.let {
                            updateList.add(state)
                        } ?: run {
                            saveList.add(state)
                        }
                    }
                }
            }

            // The held data becomes the full received list, including states that matched the
            // database.
            updateAllData(result)

            // Save all remaining retrieved & filtered states in DB as a new state
            val dataManager2 = DataManager2.getInstance()
            dataManager2.saveVehicleStates(saveList)
            dataManager2.updateVehicleStates(updateList)
            setInitialised(true)

            true
        }
    }


    /** The same as [getDataList], read as a property. */
    val dataList: List<VehicleState>
        /**
         * JvmName keeps this property's getter from clashing with the getDataList function in the
         * JVM signature seen by Java callers.
         */
        @JvmName("dataListProperty") get() = getDataList()
    /**
     * Returns a new list, so callers can't change the held collection through it.
     */
    fun getDataList(): List<VehicleState> = ArrayList(getAllData())

    fun getStateById(id: Int): VehicleState? = getDataObject(id.toString())

    /**
     * Always returns null and starts no fetch.
     */
    override fun getAndFetch(uniqueId: String): VehicleState? {
        return null
    }

    override fun onInit(): Boolean {
        var success = false
        // Returns true only when cached states were loaded; the remote fetch starts either way and
        // signals completion later through setInitialised.
        if(DataManager2.getInstance().isDataAvailable()) {
            val vsList = DataManager2.getInstance().vehicleStates
            updateAllData(vsList)
            success = true
        }
        fetchVehicleStates()
        return success
    }

    override fun provideInitialisingEvent(): InitialisableEvent {
        return InitialisableEvent("state_data_manager_initialised", this)
    }

    override fun provideDependencies(): List<Initialisable> {
        return listOf(DataFetcher.getInstance())
    }

    override fun reinitialiseWithDependencies(): Boolean {
        return false
    }

    override fun destroyManager() {
        unRegisterEventBus()
        // Clearing the instance makes the next getInstance build and inject a fresh manager.
        instance = null
    }
}
