package devicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import device.data.DeviceRepository
import network.Resource
import ga.SingleLiveEvent
import javax.inject.Inject
import rc.DeviceSearchResponse

class SerialNumberViewModel : ViewModel() {
    private val resultLiveData = SingleLiveEvent<Resource<DeviceSearchResponse>>()

    @Inject
    lateinit var repository: DeviceRepository

    init {
        // Injection runs in init, so repository is set before any search can start.
        AppComponent.getInstance().getComponent().inject(this)
    }

    fun getResultLiveData(): LiveData<Resource<DeviceSearchResponse>> {
        return resultLiveData
    }

    fun searchBySerialNumber(serialNumber: String) {
        repository.scanDevice(serialNumber) {
            // Setting value directly means this callback has to run on the main thread.
            resultLiveData.value = it
        }
    }
}
