/*
 * Wraps two FleetApiService calls that deliver their results in different ways. The icon catalogue
 * goes straight to the caller's callback, while a vehicle's details go out through EventBus to any
 * subscriber. The class keeps no state between calls.
 */
package repository

import app.passbook.event.SimpleMessageEvent
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.icon.model.VehicleIconResponse
import com.ixlevio.vehicle1.model.VehicleDetails
import javax.inject.Inject
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Vehicle icons through FleetApiService: the catalogue of icons (answered to a callback, null on
 * failure) and one vehicle's details with its icon, posted as
 * SimpleMessageEvent("vehicle_icon_received_success", VehicleDetails).
 */
class VehicleIconDetailRepository @Inject constructor(private val httpApiService: FleetApiService) {

    /**
     * The callback gets null both on failure and when a success has no body, so the caller cannot
     * tell these two cases apart.
     */
    fun getVehicleIcons(callback: (List<VehicleIconDetail>?) -> Unit) {
        httpApiService.getVehicleIcons().enqueue(object : RetrofitCallback<VehicleIconResponse>() {
            override fun handleSuccess(call: Call<VehicleIconResponse>, response: Response<VehicleIconResponse>) {
                callback(response.body()?.icons)
            }

            override fun handleFailure(call: Call<VehicleIconResponse>, t: Throwable) {
                callback(null)
            }
        })
    }

    /**
     * On a success with a body, posts the VehicleDetails. A success without a body posts nothing.
     */
    fun fetchIconDetail(vehicleId: Long) {
        httpApiService.getVehicleDetails(vehicleId).enqueue(object : RetrofitCallback<VehicleDetails>() {
            override fun handleSuccess(call: Call<VehicleDetails>, response: Response<VehicleDetails>) {
                response.body()?.let {
                    EventBus.getDefault().post(SimpleMessageEvent("vehicle_icon_received_success", it))
                }
            }

            override fun handleFailure(call: Call<VehicleDetails>, t: Throwable) {
                // The failure event carries the throwable's message, which may be null.
                EventBus.getDefault().post(SimpleMessageEvent("vehicle_icon_received_failure", t.message))
            }
        })
    }
}
