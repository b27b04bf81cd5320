/*
 * Requests run asynchronously through Retrofit's enqueue and report only through the default
 * EventBus. A screen must therefore be registered for GeofenceEvent to see results, since nothing
 * is returned to the caller. Failures always carry a non-null text, which is empty when the
 * throwable has no message.
 */
package geofencing

import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.user.geofence.model.CreateGeofenceRes
import com.ixlevio.user.geofence.model.Geofence
import com.ixlevio.user.geofence.model.GeofenceBuilder
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Response

/**
 * Geofence requests through FleetApiService. Each answer goes out as a GeofenceEvent: a page of
 * the list ("geofence_list_success" with the geofences, "geofence_list_failure" with the error
 * text), a created geofence ("on_create_geofence_success" / "on_create_geofence_failure") and an
 * updated one ("on_geofence_update_success" / "on_geofence_update_failure").
 */
class GeofenceHttpApiService @Inject constructor(private val httpApiService: FleetApiService) {

    private fun post(message: String, obj: Any? = null) {
        EventBus.getDefault().post(GeofenceEvent(message, obj))
    }

    /**
     * The filter text and the start and end indexes pass through unchanged to select one page.
     */
    fun getGeofences(filter: String, startIndex: Int, endIndex: Int) {
        httpApiService.getGeofences(filter, startIndex, endIndex)
            .enqueue(object : RetrofitCallback<List<Geofence>>() {
                override fun handleSuccess(call: Call<List<Geofence>>, response: Response<List<Geofence>>) {
                    // A null body posts an empty list, so a subscriber can cast the object to a
                    // list without a null check.
                    post("geofence_list_success", response.body() ?: emptyList<Geofence>())
                }

                override fun handleFailure(call: Call<List<Geofence>>, t: Throwable) {
                    post("geofence_list_failure", t.message.orEmpty())
                }
            })
    }

    fun createGeofence(geofenceBuilder: GeofenceBuilder) {
        httpApiService.createGeofence(geofenceBuilder)
            .enqueue(object : RetrofitCallback<CreateGeofenceRes>() {
                override fun handleSuccess(call: Call<CreateGeofenceRes>, response: Response<CreateGeofenceRes>) {
                    // The created geofence's body is posted as is and can be null, unlike in the
                    // list case.
                    post("on_create_geofence_success", response.body())
                }

                override fun handleFailure(call: Call<CreateGeofenceRes>, t: Throwable) {
                    post("on_create_geofence_failure", t.message.orEmpty())
                }
            })
    }

    fun updateGeofence(geofenceId: Int, geofenceBuilder: GeofenceBuilder) {
        httpApiService.updateGeofence(geofenceId, geofenceBuilder)
            .enqueue(object : RetrofitCallback<CreateGeofenceRes>() {
                override fun handleSuccess(call: Call<CreateGeofenceRes>, response: Response<CreateGeofenceRes>) {
                    // Updates the geofence with this id from the builder's fields; the success
                    // body is posted as is, null included.
                    post("on_geofence_update_success", response.body())
                }

                override fun handleFailure(call: Call<CreateGeofenceRes>, t: Throwable) {
                    post("on_geofence_update_failure", t.message.orEmpty())
                }
            })
    }
}
