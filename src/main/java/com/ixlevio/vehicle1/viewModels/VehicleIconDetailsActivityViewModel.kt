package com.ixlevio.vehicle1.viewModels

import adapter.VehicleIconAdapter
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.model.ChangeVehicleIconRequestModel
import com.ixlevio.vehicle1.model.DeviceDetailResponseModel
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.DisplayNumberEditRequestModel
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.model.VehicleIconResponseModel
import javax.inject.Inject
import network.Resource
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Response

/**
 * The vehicle details screen of one vehicle: its details and device, the icons to choose from (the
 * vehicle's own icon first), and the requests that rename the vehicle or change its icon (for it
 * or for all vehicles). Each request answers a LiveData of Resource; showLoader is on while one is
 * on its way.
 */
class VehicleIconDetailsActivityViewModel(val vehicle: Vehicle?) : ViewModel() {

    enum class Mode { VEHICLE_ICON }

    @Inject
    lateinit var httpApiService: FleetApiService

    var vehicleDetails: VehicleDetails? = null
    var deviceDetails: DeviceDetails? = null
    var iconList: MutableList<VehicleIconDetail> = ArrayList()
    var selectIconAdapter: VehicleIconAdapter? = null
    var currentCustomIconData: VehicleIconDetail? = null
    val showLoader = MutableLiveData<Boolean>()
    val iconChangeData = MutableLiveData<Resource<String>?>()

    private val vehicleId: Long? = vehicle?.uniqueId?.toLongOrNull()

    init {
        AppComponent.getInstance().getComponent().injectVehicleIconDetailsActivityViewModel(this)
    }

    /** Puts the vehicle's own icon first and remembers it as the icon in use. */
    fun arrangeIconList() {
        val current = vehicleDetails?.iconDetails ?: return
        val index = iconList.indexOfFirst { it.vehicleIconId == current.vehicleIconId }
        if (index > 0) iconList.add(0, iconList.removeAt(index))
        currentCustomIconData = iconList.firstOrNull { it.vehicleIconId == current.vehicleIconId } ?: current
    }

    fun fireScreenEvent(startTime: Long) {
        AnalyticsTracker.trackEvent(
            AnalyticsKeys.screenNameKey,
            AnalyticsParams().put(AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - startTime)
        )
    }

    fun fetchVehicleDetailsData(): LiveData<Resource<VehicleDetails>>? {
        val id = vehicleId ?: return null
        return request(httpApiService.getVehicleDetails(id)) { it }
    }

    fun fetchDeviceDetailsData(): LiveData<Resource<DeviceDetails>>? {
        val id = vehicleId ?: return null
        return request<DeviceDetailResponseModel, DeviceDetails>(httpApiService.getDeviceDetails(id)) { it }
    }

    /** Answers the new display name once the server took it. */
    fun changeVehicleDisplayNumber(name: String): LiveData<Resource<String>>? {
        val id = vehicleId ?: return null
        return request<SuccessMessageResponse, String>(
            httpApiService.updateDisplayNumber(id, DisplayNumberEditRequestModel(name))
        ) { name }
    }

    /** Answers the icon kind now applied to this vehicle. */
    fun changeVehicleIconById(icon: VehicleIconDetail): LiveData<Resource<String>>? {
        val id = vehicleId ?: return null
        return request<VehicleIconResponseModel, String>(
            httpApiService.updateVehicleIcon(id, ChangeVehicleIconRequestModel(icon.vehicleIconId))
        ) { it.icon?.iconKind ?: icon.iconKind }
    }

    /** Answers the icon kind now applied to every vehicle. */
    fun changeAllVehicleIcon(icon: VehicleIconDetail): LiveData<Resource<String>> =
        request<VehicleIconResponseModel, String>(
            httpApiService.updateTrucksIcon(ChangeVehicleIconRequestModel(icon.vehicleIconId))
        ) { it.icon?.iconKind ?: icon.iconKind }

    private fun <R, T> request(call: Call<R>, map: (R) -> T?): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        showLoader.value = true
        call.enqueue(object : RetrofitCallback<R>() {
            override fun handleSuccess(call: Call<R>, response: Response<R>) {
                result.value = Resource<T>().apply { response.body()?.let { body -> map(body)?.let { success(it) } } }
            }

            override fun handleFailure(call: Call<R>, t: Throwable) {
                result.value = Resource<T>().apply { error(t) }
            }
        })
        return result
    }
}
