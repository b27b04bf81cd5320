/*
 * Issues driver requests to FleetApiService and reports each outcome through the default EventBus
 * rather than through return values. Read requests post DataManagerEvent: the full list, a single
 * driver and a batch by ids. Changes post MessageEvent: assigning a vehicle, creating, updating
 * and unassigning a driver. Each callback posts a success key with the response body, or with the
 * request's driverId for a vehicle change. On failure it posts a failure key with the throwable's
 * message. Subscribers must match these exact key strings to receive results.
 */
package driver.data

import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.ChangeDriverRequest
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import com.ixlevio.drivers.model.creation.DriverCreateResponse
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.network.http.RetrofitCallback
import event.MessageEvent
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class DriverRepository(private val httpApiService: FleetApiService) {

    fun getAllDrivers() {
        httpApiService.getAllDrivers().enqueue(DriverListCallback())
    }

    fun getDriverById(driverId: Long?) {
        // A null id sends no request and posts no event, so a subscriber waiting for this driver
        // hears nothing.
        if (driverId == null) return
        httpApiService.getDriver(driverId).enqueue(DriverDetailCallback())
    }

    /**
     * ids is passed to getDriversByIds exactly as given, including null.
     */
    fun updateDriversBatch(ids: List<Long>?) {
        httpApiService.getDriversByIds(ids).enqueue(BatchUpdateCallback())
    }

    fun changeDriverVehicle(driverId: Long?, changeDriverRequest: ChangeDriverRequest) {
        // driverId must be non-null, because !! throws NullPointerException before any request is
        // enqueued. The request also goes to the callback so its driverId can be posted on
        // success.
        httpApiService.assignDriver(driverId!!, changeDriverRequest)
            .enqueue(ChangeVehicleCallback(changeDriverRequest))
    }

    fun createDriver(request: DriverCreateRequest?) {
        httpApiService.createDriver(request).enqueue(CreateDriverCallback())
    }

    fun updateDriver(driverId: Long?, request: DriverCreateRequest?) {
        httpApiService.updateDriver(driverId, request).enqueue(UpdateDriverCallback())
    }

    fun removeDriver(driverId: Long?, request: ChangeDriverRequest?) {
        // As in changeDriverVehicle, a null driverId throws before the call is made.
        httpApiService.unassignDriver(driverId!!, request).enqueue(RemoveDriverCallback())
    }

    /* ------------------- Callbacks ------------------- */

    private class DriverListCallback : RetrofitCallback<List<DriverModel>>() {
        override fun handleSuccess(
            call: Call<List<DriverModel>>,
            response: Response<List<DriverModel>>?
        ) {
            // The body is posted even when it is null, so subscribers can get a null payload on a
            // success that has no body.
            EventBus.getDefault().post(DataManagerEvent("data_driver_manager_refreshed_success", response?.body()))
        }

        override fun handleFailure(call: Call<List<DriverModel>>?, t: Throwable?) {
            // t?.message can be null, for example for an exception built without a message.
            EventBus.getDefault().post(DataManagerEvent("data_driver_manager_refreshed_failure", t?.message))
        }
    }

    private class DriverDetailCallback : RetrofitCallback<DriverModel>() {
        override fun handleSuccess(call: Call<DriverModel>?, response: Response<DriverModel>?) {
            val driver = response?.body()
            // text is built but not used
            "handleSuccess: " + driver?.name
            EventBus.getDefault().post(DataManagerEvent("data_single_driver_updated_success", driver))
        }

        override fun handleFailure(call: Call<DriverModel>?, t: Throwable?) {
            EventBus.getDefault().post(DataManagerEvent("data_single_driver_updated_failure", t?.message))
        }
    }

    private class BatchUpdateCallback : RetrofitCallback<List<DriverModel>>() {
        override fun handleSuccess(
            call: Call<List<DriverModel>>?,
            response: Response<List<DriverModel>>?
        ) {
            EventBus.getDefault().post(DataManagerEvent("data_driver_batch_updated_success", response?.body()))
        }

        override fun handleFailure(call: Call<List<DriverModel>>?, t: Throwable?) {
            EventBus.getDefault().post(DataManagerEvent("data_driver_batch_updated_failure", t?.message))
        }
    }

    /**
     * Keeps the request so that success can report which driver changed vehicle; the response body
     * is not used.
     */
    private class ChangeVehicleCallback(private val changeDriverRequest: ChangeDriverRequest) :
        RetrofitCallback<DriverCreateResponse>() {
        override fun handleSuccess(
            call: Call<DriverCreateResponse>?,
            response: Response<DriverCreateResponse>?
        ) {
            EventBus.getDefault().post(MessageEvent("change_vehicle_success", changeDriverRequest.driverId))
        }

        override fun handleFailure(call: Call<DriverCreateResponse>?, t: Throwable?) {
            EventBus.getDefault().post(MessageEvent("change_vehicle_failure", t?.message))
        }
    }

    /**
     * The create, update and remove callbacks differ only in their event keys. Each posts the raw
     * body on success or the error message on failure.
     */
    private class CreateDriverCallback : RetrofitCallback<DriverCreateResponse>() {
        override fun handleSuccess(
            call: Call<DriverCreateResponse>?,
            response: Response<DriverCreateResponse>?
        ) {
            EventBus.getDefault().post(MessageEvent("create_driver_success", response?.body()))
        }

        override fun handleFailure(call: Call<DriverCreateResponse>?, t: Throwable?) {
            EventBus.getDefault().post(MessageEvent("create_driver_failure", t?.message))
        }
    }

    private class UpdateDriverCallback : RetrofitCallback<DriverCreateResponse>() {
        override fun handleSuccess(
            call: Call<DriverCreateResponse>?,
            response: Response<DriverCreateResponse>?
        ) {
            EventBus.getDefault().post(MessageEvent("update_driver_success", response?.body()))
        }

        override fun handleFailure(call: Call<DriverCreateResponse>?, t: Throwable?) {
            EventBus.getDefault().post(MessageEvent("update_driver_failure", t?.message))
        }
    }

    private class RemoveDriverCallback : RetrofitCallback<DriverCreateResponse>() {
        override fun handleSuccess(
            call: Call<DriverCreateResponse>?,
            response: Response<DriverCreateResponse>?
        ) {
            EventBus.getDefault().post(MessageEvent("remove_driver_success", response?.body()))
        }

        override fun handleFailure(call: Call<DriverCreateResponse>?, t: Throwable?) {
            EventBus.getDefault().post(MessageEvent("remove_driver_failure", t?.message))
        }
    }
}
