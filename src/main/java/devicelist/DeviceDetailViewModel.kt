/*
 * Forwards device lookup and unassignment to an injected DeviceRepository and hands back the
 * repository's LiveData unchanged.
 */
package devicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import device.data.DeviceRepository
import network.Resource
import javax.inject.Inject
import devices.DeviceResponse
import devices.InstallationResponse

class DeviceDetailViewModel : ViewModel() {

    @Inject
    lateinit var repository: DeviceRepository

    init {
        // Injection runs in init, so repository is set before any method can be called.
        AppComponent.getInstance().getComponent().inject4(this)
    }

    fun getDevice(deviceId: Int): LiveData<Resource<DeviceResponse>> {
        return repository.getDevice(deviceId)
    }

    /**
     * Unassigns the device: PUT v5/installation takes the device's id.
     */
    fun unassignDevice(deviceId: Int): LiveData<Resource<InstallationResponse>> {
        return repository.updateInstallation(deviceId)
    }
}
