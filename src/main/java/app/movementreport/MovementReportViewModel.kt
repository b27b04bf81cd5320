/*
 * Fetches a vehicle's trips for a time range and turns them into display values. Callers set the
 * vehicle id, then call updateStartEndTime, which stores the range and fetches only when the
 * network is available. Each fetch swaps the API LiveData that feeds one MediatorLiveData, and the
 * trip count and total distance are mapped from that mediator. formatTripTimes fills in each
 * trip's start, end and duration text in place, and getHistoryData passes a range straight to the
 * service. Times are held in milliseconds and sent to the service in seconds.
 */
package app.movementreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.di.component.AppComponent
import app.date.DateFormats
import app.movementreport.api.MovementReportApiService
import network.NetworkUtils
import app.ui.colors.getStringResource
import app.util.DateTimeUtils
import app.util.PriceFormatter
import app.util.ToastUtils
import com.ixlevio.R
import network.Resource as DataWrapper
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryData
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MovementReportViewModel : ViewModel() {

    @Inject
    lateinit var movementReportApiService: MovementReportApiService

    /**
     * The trips of the latest fetch: each fetch's answer is passed on to this one LiveData, so what
     * observes it (or the getters' maps of it) sees every range's result.
     */
    private val movementResponseLiveData = MediatorLiveData<DataWrapper<List<MovementRequestResponse>>>()
    /**
     * The source of the latest fetch, kept so the next fetch can detach it before attaching its
     * own.
     */
    private var movementSource: LiveData<DataWrapper<List<MovementRequestResponse>>>? = null

    init {
        // Fills movementReportApiService, which the fetch methods need.
        AppComponent.getInstance().getComponent().inject5(this)
    }

    /**
     * fetchMovements reads these fields when it runs, so set the id before updating the range.
     */
    private var vehicleId: Long = 0
    private var startTime: Long = 0
    private var endTime: Long = 0


    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

    fun updateStartEndTime(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
        // Offline, the new range is still stored but nothing is fetched, so observers keep the
        // previous result.
        if (NetworkUtils.isNetworkAvailable()) {
            fetchMovements()
        } else {
            ToastUtils.showToast(R.string.no_internet)
        }
    }


    fun getItemCountLiveData(): LiveData<Int?>? {
        return movementResponseLiveData.map { resource ->
            countMovements(resource)
        }
    }

    /**
     * Null while the wrapper or its data is null, otherwise the list size, with 0 for an empty
     * list.
     */
    private fun countMovements(result: DataWrapper<List<MovementRequestResponse>>?): Int? {
        return result?.data?.let { result ->
            if (result.isNotEmpty())
                result.size
            else 0
        }
    }

    fun getDistanceText(): LiveData<String?>? {
        return movementResponseLiveData.map { formatDistance(it) }
    }

    /**
     * Sums each trip's distance value, counting a missing one as 0, and labels the total with the
     * first trip's unit; for example, trips of 2.5 and 4.0 give 6.5 plus that unit. Returns null
     * for null or empty data.
     */
    private fun formatDistance(result: DataWrapper<List<MovementRequestResponse>>?): String? {
        result?.data?.let { response ->
            if (response.isNotEmpty()) {
                var distanceValue = 0.0
                for (movement in response) {
                    val data = movement.distanceWithUnit
                    distanceValue += data?.value ?: 0.0
                }
                return String.format(getStringResource(R.string.str_s_str), PriceFormatter.format(distanceValue),
                    response[0].distanceWithUnit?.unit)
            }
        }
        return null
    }

    fun fetchMovements(): MutableLiveData<DataWrapper<List<MovementRequestResponse>>> {
        // Detaching the old source keeps a late answer for an earlier range from overwriting the
        // new range's result.
        movementSource?.let { movementResponseLiveData.removeSource(it) }
        // The times are held in milliseconds; the server takes seconds.
        movementSource = movementReportApiService.fetchMovementReport(vehicleId,
            TimeUnit.MILLISECONDS.toSeconds(startTime), TimeUnit.MILLISECONDS.toSeconds(endTime))
            .also { movementResponseLiveData.addSource(it, movementResponseLiveData::setValue) }
        // Returns the shared mediator, not the new source, so one observer sees this fetch and
        // every later one.
        return movementResponseLiveData
    }

    fun getHistoryData(
        vehicleId: Long, startTs: Long,
        endTs: Long
    ): MutableLiveData<DataWrapper<HistoryData>> {
        return movementReportApiService.getHistoryData(vehicleId, TimeUnit.MILLISECONDS.toSeconds(startTs), TimeUnit.MILLISECONDS.toSeconds(endTs))
    }

    /**
     * Changes each trip in place and returns the same list. Start and end times are 12-hour times
     * joined with DateTimeUtils text.
     */
    fun formatTripTimes(movementRequestResponseList: List<MovementRequestResponse>): List<MovementRequestResponse> = movementRequestResponseList.onEach {
        it.apply {
            startTime = String.format(this@MovementReportViewModel.getStringResource(R.string.str_comma_str),
                DateFormats.timeOnly12h().format(Date(tripStartTs)), DateTimeUtils.getFormattedTime(tripStartTs))
            endTime = String.format(this@MovementReportViewModel.getStringResource(R.string.str_comma_str),
                DateFormats.timeOnly12h().format(Date(tripEndTs)), DateTimeUtils.getFormattedTime(tripEndTs))
            // Each timestamp is cut to whole seconds before subtracting: 1000500 ms and 1062400 ms
            // give 1000 and 1062, so "62" is passed on as text.
            val durationInSeconds = (
                TimeUnit.MILLISECONDS
                    .toSeconds(tripEndTs) - TimeUnit.MILLISECONDS
                    .toSeconds(tripStartTs)
                ).toString()
            duration = DateTimeUtils
                .formatDuration(durationInSeconds, false, false)
        }
    }
}
