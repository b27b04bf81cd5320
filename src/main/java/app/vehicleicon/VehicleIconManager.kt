/*
 * Keeps an in-memory cache of vehicle icon bitmaps keyed by icon kind and movement status. onInit
 * asks the repository for the icon list. On an IO coroutine the list is stored through
 * updateAllData, then each entry's icons are resolved to URLs and loaded through BitmapLoader,
 * whose success callback writes into bitmapCache. getIconBitmap rebuilds the same key to read that
 * cache and returns a copy. One instance is created lazily through the companion's get, and
 * destroyManager clears it.
 */
package app.vehicleicon

import android.graphics.Bitmap
import app.di.component.AppComponent
import app.ui.colors.registerEventBus
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixlevio.common.manager.DataManager
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import config.RemoteConfig
import image.BitmapLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.VehicleIconDetailRepository
import javax.inject.Inject

class VehicleIconManager : DataManager<VehicleIconDetail>() {

    @Inject
    lateinit var vehicleIconDetailRepository: VehicleIconDetailRepository
    /**
     * Filled only from successful loads, so any key read before its load finishes, or after a
     * failed load, gives null.
     */
    val bitmapCache = HashMap<String, Bitmap>()

    init {
        registerEventBus(this)
        // Injection runs in the constructor, so vehicleIconDetailRepository is set before onInit
        // can reach fetchIconsList.
        AppComponent.getInstance().getComponent().inject6(this)
    }

    // Caches the base icon and one icon per movement status for every vehicle type.
    private suspend fun downloadAllIcons(vehicleIconList: List<VehicleIconDetail?>) {
        vehicleIconList.forEach { vehicle ->
            if (vehicle == null) return@forEach
            // Custom entries get a single key; status -1 makes downloadAndSaveVehicleIcon use the
            // entry's serviceUrl directly.
            if (vehicle.isCustom) {
                downloadAndSaveVehicleIcon(
                    vehicle,
                    -1,
                    vehicle.iconKind + "_" + vehicle.vehicleIconId
                )
            } else {
                // Non-custom entries get up to six keys: iconKind alone plus iconKind followed by
                // each status number, e.g. "car3" for riding. A null iconKind skips the base load,
                // but the status keys still concatenate as "null3" and so on.
                vehicle.iconKind?.let { downloadAndSaveVehicleIcon(vehicle, -1, it) }
                downloadAndSaveVehicleIcon(vehicle, RIDING, vehicle.iconKind + RIDING)
                downloadAndSaveVehicleIcon(
                    vehicle,
                    AWAITING_FIRST_DATA,
                    vehicle.iconKind + AWAITING_FIRST_DATA
                )
                downloadAndSaveVehicleIcon(vehicle, IDLE, vehicle.iconKind + IDLE)
                downloadAndSaveVehicleIcon(vehicle, OFFLINE, vehicle.iconKind + OFFLINE)
                downloadAndSaveVehicleIcon(vehicle, DEFAULT, vehicle.iconKind + DEFAULT)
            }
        }
    }

    private fun fetchIconsList() {
        vehicleIconDetailRepository.getVehicleIcons { vehicleIconList ->
            CoroutineScope(Dispatchers.IO).launch {
                vehicleIconList?.also {
                    updateDataAsync(it).await() }
            }
        }
    }

    /**
     * updateAllData must come first, because the URL lookup in downloadAndSaveVehicleIcon scans
     * the stored data. coroutineScope waits for its async child, so the returned Deferred is
     * already complete when awaited.
     */
    private suspend fun updateDataAsync(vehicleIconList: List<VehicleIconDetail>): Deferred<Unit> =
        coroutineScope {
            async {
                val list = ArrayList(vehicleIconList)
                updateAllData(list)
                downloadAllIcons(list)
            }
        }

    private suspend fun downloadAndSaveVehicleIcon(
        vehicle: VehicleIconDetail,
        movementStatus: Int?,
        key: String
    ) {
        withContext(Dispatchers.IO) {
            var url: String? = null
            if (vehicle.isCustom)
                url = vehicle.serviceUrl
            else {
                // Every stored entry with the same serviceUrl is checked, and the last match
                // decides the URL. Any status outside the five constants, such as -1, takes the
                // serviceUrl itself.
                getAllDataCopy().forEach {
                    if (it?.serviceUrl == vehicle.serviceUrl) {
                        url = when(movementStatus) {
                            RIDING -> it?.movementStatusIcon?.running
                            IDLE -> it?.movementStatusIcon?.stopped
                            OFFLINE -> it?.movementStatusIcon?.deviceOffline
                            AWAITING_FIRST_DATA -> it?.movementStatusIcon?.awaitingData
                            DEFAULT -> it?.movementStatusIcon?.default
                            else -> it?.serviceUrl
                        }
                    }
                }
            }
            url?.let {
                var downloadUrl = it
                if (!vehicle.isCustom)
                    // Non-custom URLs are joined to the remote base URL, while a custom serviceUrl
                    // is used as given.
                    downloadUrl = RemoteConfig.getInstance().getBaseUrl() + it
                BitmapLoader.loadBitmap(downloadUrl, object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false from both callbacks leaves Glide's normal handling in
                        // place. A failed load stores nothing under the key.
                        resource?.let { bitmapCache.put(key, Bitmap.createBitmap(it)) }
                        return false
                    }
                })
            }
        }
    }

    /**
     * A fresh list, so the scan above iterates over its own ArrayList rather than the one
     * getAllData returns.
     */
    fun getAllDataCopy() = ArrayList(getAllData())
    override fun onInit(): Boolean {
        fetchIconsList()
        return true
    }

    override fun destroyManager() {
        unRegisterEventBus()
        bitmapCache.clear()
        setInstance(null)
    }

    override fun getAndFetch(uniqueId: String): VehicleIconDetail? {
        // Always null; icons are read only through getIconBitmap.
        return null;
    }

    override fun provideDependencies(): List<Initialisable> {
        return emptyList()
    }

    override fun provideInitialisingEvent(): InitialisableEvent {
        return InitialisableEvent("vehicle_icon_manager_initialised", this)
    }

    fun getIconBitmap(vehicleIconDetail: VehicleIconDetail, movementStatus: Int?): Bitmap? {
        // Must match the keys built in downloadAllIcons, e.g. a non-custom "truck" with status 1
        // reads "truck1".
        val key =
            if (vehicleIconDetail.isCustom) vehicleIconDetail.iconKind + "_" + vehicleIconDetail.vehicleIconId else vehicleIconDetail.iconKind + movementStatus
        // copy with isMutable false hands callers a separate, immutable bitmap rather than the
        // cached object.
        return bitmapCache[key]?.let { it.copy(it.config, false) }
    }

    companion object {
        /**
         * These numbers serve both as cache-key suffixes and as selectors of the
         * movementStatusIcon field.
         */
        private const val IDLE = 1
        private const val RIDING = 3
        private const val AWAITING_FIRST_DATA = 5
        private const val OFFLINE = 6
        private const val DEFAULT = 8

        @Volatile
        private var instance: VehicleIconManager? = null
        private fun getInstance(): VehicleIconManager? = instance

        private fun setInstance(instance: VehicleIconManager?) {
            Companion.instance = instance
        }

        fun get(): VehicleIconManager {
            // The volatile read is repeated inside the class lock, so concurrent first calls
            // create one instance. After destroyManager sets it to null, the next call builds a
            // new one.
            return getInstance() ?: synchronized(VehicleIconManager::class.java) {
                getInstance() ?: VehicleIconManager().also { setInstance(it) }
            }
        }
    }
}
