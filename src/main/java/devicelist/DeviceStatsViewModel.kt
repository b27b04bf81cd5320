package devicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import device.data.DeviceRepository
import network.Resource
import javax.inject.Inject
import devices.InstallationResponse
import devices.PortableInstallationVehicle

class DeviceStatsViewModel : ViewModel() {
    @Inject
    lateinit var repository: DeviceRepository

    init {
        AppComponent.getInstance().getComponent().inject2(this)
    }

    /**
     * Both ids are passed to the repository unchanged; no check is done here.
     */
    fun assignDevice(deviceId: Int, vehicleId: Int): LiveData<Resource<InstallationResponse>> {
        return repository.createInstallation(deviceId, vehicleId)
    }

    /**
     * Unlike assignDevice, this takes no ids and asks the repository for all groups in one
     * call.
     */
    fun getDeviceGroups(): LiveData<Resource<List<PortableInstallationVehicle>>> {
        return repository.getAllDevices()
    }
}
