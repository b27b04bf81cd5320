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
     * Both indexes are passed to the repository unchanged; no range check is done here.
     */
    fun getDeviceHistory(startIndex: Int, endIndex: Int): LiveData<Resource<InstallationResponse>> {
        return repository.getDevicePage(startIndex, endIndex)
    }

    /**
     * Unlike getDeviceHistory, this takes no range and asks the repository for all groups in one
     * call.
     */
    fun getDeviceGroups(): LiveData<Resource<List<PortableInstallationVehicle>>> {
        return repository.getAllDevices()
    }
}
