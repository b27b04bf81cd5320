/*
 * Sends device and installation requests to FleetApiService and hands each result back
 * asynchronously, either through LiveData or through a lambda the caller supplies. Each public
 * method builds a fresh Resource and pairs it with a new MutableLiveData or the given lambda
 * inside a small RetrofitCallback subclass. It then enqueues the call and returns at once. The
 * callback stores either the throwable or the response body in that same Resource and publishes
 * it. No state is shared between calls, so each returned LiveData reports only its own request.
 */
package device.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.network.http.RetrofitCallback
import devices.DeviceListResponse
import devices.DeviceResponse
import devices.DeviceSearchResponse
import devices.InstallationResponse
import devices.PortableInstallationVehicle
import network.api.FleetApiService
import network.Resource
import retrofit2.Call
import retrofit2.Response

class DeviceRepository(
    private val httpApiService: FleetApiService,
) {
    /**
     * Publishes installation results for createInstallation. Failure passes the throwable to
     * setError, success passes the body to setData, and both publish the same Resource instance.
     */
    class GetDevicePageCallback(
        private val resource: Resource<InstallationResponse>,
        private val liveData: MutableLiveData<Resource<InstallationResponse>>,
    ) : RetrofitCallback<InstallationResponse>() {
        override fun handleFailure(
            call: Call<InstallationResponse>?,
            t: Throwable?,
        ) {
            resource.setError(t)
            // postValue hands the update to the main thread, so it may be called from whatever
            // thread the callback is delivered on.
            liveData.postValue(resource)
        }

        override fun handleSuccess(
            call: Call<InstallationResponse>?,
            response: Response<InstallationResponse>?,
        ) {
            // A response with a null body posts nothing, so observers of this LiveData get no
            // update for that request.
            response?.body()?.let {
                resource.setData(it)
                liveData.postValue(resource)
            }
        }
    }

    fun createInstallation(
        deviceId: Int,
        vehicleId: Int,
    ): LiveData<Resource<InstallationResponse>> {
        // A new Resource and LiveData for each call keep two overlapping requests from writing
        // into each other's result.
        val resource = Resource<InstallationResponse>()
        val liveData: MutableLiveData<Resource<InstallationResponse>> =
            MutableLiveData()
        val callback =
            GetDevicePageCallback(
                resource,
                liveData,
            )
        httpApiService
            .createInstallation(deviceId, vehicleId)
            .enqueue(callback)

        // Returned before the request finishes, and it holds no value until the callback posts
        // one.
        return liveData
    }

    /**
     * Same error and success handling as GetDevicePageCallback, typed for a single DeviceResponse.
     */
    class GetDeviceCallback(
        private val resource: Resource<DeviceResponse>,
        private val liveData: MutableLiveData<Resource<DeviceResponse>>,
    ) : RetrofitCallback<DeviceResponse>() {
        override fun handleFailure(
            call: Call<DeviceResponse>?,
            t: Throwable?,
        ) {
            resource.setError(t)
            liveData.postValue(resource)
        }

        override fun handleSuccess(
            call: Call<DeviceResponse>?,
            response: Response<DeviceResponse>?,
        ) {
            response?.body()?.let {
                resource.setData(it)
                liveData.postValue(resource)
            }
        }
    }

    /**
     * Fetches one device by id. Observers receive the Resource once the request fails or succeeds
     * with a body.
     */
    fun getDevice(id: Int): LiveData<Resource<DeviceResponse>> {
        val resource = Resource<DeviceResponse>()
        val liveData: MutableLiveData<Resource<DeviceResponse>> =
            MutableLiveData()
        val callback =
            GetDeviceCallback(
                resource,
                liveData,
            )
        httpApiService
            .getDevice(id)
            .enqueue(callback)

        return liveData
    }

    /**
     * Delivers search results by calling the lambda directly instead of posting to LiveData, so
     * the lambda runs on whichever thread this callback runs on.
     */
    class ScanDeviceCallback(
        private val resource: Resource<DeviceSearchResponse>,
        private val callback: (Resource<DeviceSearchResponse>) -> Unit,
    ) : RetrofitCallback<DeviceSearchResponse>() {
        override fun handleFailure(
            call: Call<DeviceSearchResponse>?,
            t: Throwable?,
        ) {
            resource.setError(t)
            callback(resource)
        }

        override fun handleSuccess(
            call: Call<DeviceSearchResponse>?,
            response: Response<DeviceSearchResponse>?,
        ) {
            // A null body means the lambda is never called for this request.
            response?.body()?.let {
                resource.setData(it)
                callback(resource)
            }
        }
    }

    /**
     * Looks up devices by serial number and reports through scanDeviceCallback. It returns
     * nothing, so the lambda is the only way to see the result.
     */
    fun scanDevice(
        serialNumber: String,
        scanDeviceCallback: (Resource<DeviceSearchResponse>) -> Unit,
    ) {
        val resource = Resource<DeviceSearchResponse>()
        val callback =
            ScanDeviceCallback(
                resource,
                scanDeviceCallback,
            )
        httpApiService
            .searchDevices(serialNumber)
            .enqueue(callback)
    }

    /**
     * Same direct-lambda delivery as ScanDeviceCallback, typed for a page of devices.
     */
    class DeviceListCallback(
        private val resource: Resource<DeviceListResponse>,
        private val callback: (Resource<DeviceListResponse>) -> Unit,
    ) : RetrofitCallback<DeviceListResponse>() {
        override fun handleFailure(
            call: Call<DeviceListResponse>?,
            t: Throwable?,
        ) {
            resource.setError(t)
            callback(resource)
        }

        override fun handleSuccess(
            call: Call<DeviceListResponse>?,
            response: Response<DeviceListResponse>?,
        ) {
            response?.body()?.let {
                resource.setData(it)
                callback(resource)
            }
        }
    }

    /**
     * The paging bounds, status filter and search text go to getDevices unchanged, and the result
     * arrives through deviceListCallback.
     */
    fun getDeviceList(
        startIndex: Int,
        endIndex: Int,
        status: String,
        searchQuery: String,
        deviceListCallback: (Resource<DeviceListResponse>) -> Unit,
    ) {
        val resource = Resource<DeviceListResponse>()
        val callback =
            DeviceListCallback(
                resource,
                deviceListCallback,
            )
        httpApiService
            .getDevices(startIndex, endIndex, status, searchQuery)
            .enqueue(callback)
    }

    /**
     * Publishes the portable installation vehicle list requested by getAllDevices, with the same
     * null-body rule as the other LiveData callbacks.
     */
    class AllDevicesCallback(
        private val resource: Resource<List<PortableInstallationVehicle>>,
        private val liveData: MutableLiveData<Resource<List<PortableInstallationVehicle>>>,
    ) : RetrofitCallback<List<PortableInstallationVehicle>>() {
        override fun handleFailure(
            call: Call<List<PortableInstallationVehicle>>?,
            t: Throwable?,
        ) {
            resource.setError(t)
            liveData.postValue(resource)
        }

        override fun handleSuccess(
            call: Call<List<PortableInstallationVehicle>>?,
            response: Response<List<PortableInstallationVehicle>>?,
        ) {
            response?.body()?.let {
                resource.setData(it)
                liveData.postValue(resource)
            }
        }
    }

    fun getAllDevices(): LiveData<Resource<List<PortableInstallationVehicle>>> {
        val resource = Resource<List<PortableInstallationVehicle>>()
        val liveData: MutableLiveData<Resource<List<PortableInstallationVehicle>>> =
            MutableLiveData()
        val callback =
            AllDevicesCallback(
                resource,
                liveData,
            )
        httpApiService
            .getPortableInstallationVehicles()
            .enqueue(callback)

        return liveData
    }

    /**
     * Same handling as GetDevicePageCallback; updateInstallation uses it.
     */
    class DeviceDetailCallback(
        private val resource: Resource<InstallationResponse>,
        private val liveData: MutableLiveData<Resource<InstallationResponse>>,
    ) : RetrofitCallback<InstallationResponse>() {
        override fun handleFailure(
            call: Call<InstallationResponse>?,
            t: Throwable?,
        ) {
            resource.setError(t)
            liveData.postValue(resource)
        }

        override fun handleSuccess(
            call: Call<InstallationResponse>?,
            response: Response<InstallationResponse>?,
        ) {
            response?.body()?.let {
                resource.setData(it)
                liveData.postValue(resource)
            }
        }
    }

    /**
     * Sends updateInstallation with only the device id and exposes the resulting
     * InstallationResponse as LiveData.
     */
    fun updateInstallation(deviceId: Int): LiveData<Resource<InstallationResponse>> {
        val resource = Resource<InstallationResponse>()
        val liveData: MutableLiveData<Resource<InstallationResponse>> =
            MutableLiveData()
        val callback =
            DeviceDetailCallback(
                resource,
                liveData,
            )
        httpApiService
            .updateInstallation(deviceId)
            .enqueue(callback)

        return liveData
    }
}
