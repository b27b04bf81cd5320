package fleet.api

import com.ixlevio.network.http.RetrofitCallback
import fleet.FleetModel
import fleet.FleetUploadEvent
import jo.c_2
import ln.e0_2
import network.api.FleetApiService
import retrofit2.Response
import ro.a_2

class FleetRepository(
    private val httpApiService: FleetApiService
) {
    /**
     * Returns nothing. The outcome is reported only through FleetCallback.
     */
    fun submitFleetModel(fleetModel: FleetModel) {
        httpApiService.onboardUser(fleetModel).x0(FleetCallback())
    }

    class FleetCallback : RetrofitCallback<e0_2>() {

        /**
         * Expects throwable.message to be non-null. The !! throws NullPointerException otherwise,
         * and no event is sent.
         */
        override fun handleFailure(call: a_2<e0_2?>, throwable: Throwable) {
            c_2.c().l(
                FleetUploadEvent(
                    FleetUploadEvent.uploadFailureMessage,
                    throwable.message!!
                )
            )
        }

        /**
         * Expects a non-null body. The !! throws NullPointerException on an empty body.
         */
        override fun handleSuccess(call: a_2<e0_2?>, response: Response<e0_2?>) {
            c_2.c().l(
                FleetUploadEvent(
                    FleetUploadEvent.uploadSuccessMessage,
                    response.body()!!
                )
            )
        }
    }
}
