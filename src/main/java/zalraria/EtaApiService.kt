/*
 * Asks the fleet API for a vehicle's ETA to a point and answers only through the default EventBus,
 * so callers must be registered for EtaEvent before calling getETA.
 */
package zalraria

import com.google.android.gms.maps.model.LatLng
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.vehicle1.eta.model.ETAResponse
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Response

/** A vehicle's time and route to a place (GET v2/vehicle/{id}/eta), answered as an EtaEvent. */
class EtaApiService @Inject constructor(private val httpApiService: FleetApiService) {

    fun getETA(vehicleId: Long?, latLng: LatLng) {
        httpApiService.getEta(vehicleId, latLng.latitude, latLng.longitude)
            .enqueue(object : RetrofitCallback<ETAResponse>() {
                override fun handleSuccess(call: Call<ETAResponse>, response: Response<ETAResponse>) {
                    // A successful response with no body posts nothing, so the screen gets neither
                    // success nor failure.
                    response.body()?.let {
                        EventBus.getDefault().post(EtaEvent("on_nal_response_success", it))
                    }
                }

                override fun handleFailure(call: Call<ETAResponse>, t: Throwable) {
                    // The text sent is the throwable's message, which may be null.
                    EventBus.getDefault().post(EtaEvent("on_nal_response_failure", t.message))
                }
            })
    }
}
