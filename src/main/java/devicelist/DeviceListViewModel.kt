/*
 * Pages the device list from DeviceRepository, 50 devices per request. Each page is posted to
 * pagedResults, and device counts are posted to _deviceCounts. Adapter callbacks for tap, status
 * change and unassign are turned into separate LiveData streams for the screen to observe.
 * searchText and statusFilter are read on every fetch.
 */
package devicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.component.AppComponent
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.common.model.ActionableTab
import device.adapters.DeviceDashboardAdapter
import device.data.DeviceListener
import device.data.DeviceRepository
import network.Resource
import ga.SingleLiveEvent
import javax.inject.Inject
import pc.ActionableTabMapper
import devices.DeviceCounts
import devices.DeviceResponse
import devices.InstallationResponse

class DeviceListViewModel : PaginatedViewModel<DeviceResponse>() {

    /**
     * Both filters are passed as-is to every fetchPage call, so setting them before the next fetch
     * changes its results.
     */
    var searchText = ""
    var statusFilter = ""

    @Inject
    lateinit var repository: DeviceRepository

    fun unassignDevice(deviceId: Int): LiveData<Resource<InstallationResponse>> {
        return repository.updateInstallation(deviceId)
    }

    init {
        AppComponent.getInstance().getComponent().inject11(this)
    }

    val deviceAdapter by lazy {
        // Each listener callback writes one LiveData: an assigned device goes to clickedDevice, a
        // status value to totalCount2, and an unassigned device to longPressedDevice.
        DeviceDashboardAdapter(object : DeviceListener {
            override fun onDeviceAssigned(device: DeviceResponse) {
                clickedDevice.value = device
            }

            override fun onStatusChanged(status: Int) {
                totalCount2.value = status
            }

            override fun onDeviceUnassigned(device: DeviceResponse) {
                longPressedDevice.value = device
            }
        })
    }

    override fun getAdapter(): PaginatedAdapter<DeviceResponse> {
        return deviceAdapter
    }

    private val pagedResults = MutableLiveData<PaginatedResponseModel<DeviceResponse>>()
    fun getPagedResults(): LiveData<PaginatedResponseModel<DeviceResponse>> {
        return pagedResults
    }

    private val _deviceCounts = SingleLiveEvent<Pair<DeviceCounts, Boolean>>()
    fun getDeviceCounts(): LiveData<Pair<DeviceCounts, Boolean>> = _deviceCounts

    private val totalCount2 = MutableLiveData<Int>()

    fun getTotalCount2(): LiveData<Int> {
        return totalCount2
    }

    private val clickedDevice = MutableLiveData<DeviceResponse>()
    fun getClickedDevice(): LiveData<DeviceResponse> {
        return clickedDevice
    }

    private val longPressedDevice = MutableLiveData<DeviceResponse>()
    fun getLongPressedDevice(): LiveData<DeviceResponse> {
        return longPressedDevice
    }
    override fun isLastPage(): Boolean {
        // Uses the size of the last fetched page: 50 devices means more may follow, while 37 means
        // this is the last page.
        return getTotalCount() < getPageSize()
    }

    override fun fetchPage(startIndex: Int, endIndex: Int, firstPage: Boolean) {
        // When the response has no device list, nothing is posted and the total count keeps its
        // old value. Counts are posted only when present and are paired with firstPage.
        repository.getDeviceList(startIndex, endIndex, statusFilter, searchText) {
            val deviceList = it.data?.devices
            if (deviceList != null) {
                pagedResults.value = PaginatedResponseModel(firstPage, deviceList)
                setTotalCount(deviceList.size)
            }
            val deviceCounts = it.data?.deviceCounts
            if (deviceCounts != null) {
                _deviceCounts.value = deviceCounts to firstPage
            }
        }
    }

    fun getActionableTabs(deviceCount: DeviceCounts): List<ActionableTab> {
        return ActionableTabMapper.mapTabs(deviceCount)
    }

    override fun getPageSize(): Int {
        return 50
    }
}
