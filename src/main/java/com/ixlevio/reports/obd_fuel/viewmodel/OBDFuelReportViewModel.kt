package com.ixlevio.reports.obd_fuel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.reports.ReportRepository
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import intervals.TimeIntervalHelper
import javax.inject.Inject
import network.Resource
import range.RangeValue

/**
 * The OBD fuel-log report of [vehicle]: each change of range, interval or a refresh asks the server
 * again, and initRequestLiveData tells the screen a new answer is on its way.
 */
class OBDFuelReportViewModel(private val vehicle: Vehicle?) : ViewModel() {

    @Inject
    lateinit var httpReportRequest: ReportRepository

    /** The interval options (minutes) of the report's spinner. */
    val intervalList: List<RangeValue<String, Int>> = TimeIntervalHelper.buildIntervals(listOf(1, 5, 15, 30, 60))

    val initRequestLiveData = MutableLiveData<Boolean>()

    private var interval: Int = intervalList[3].secondParam
    private var startTime: Long? = null
    private var endTime: Long? = null
    private var reportLiveData: LiveData<Resource<List<OBDReportResponse>>>? = null

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /** The answer of the latest request; null until a range is picked. */
    fun initRequestData(): LiveData<Resource<List<OBDReportResponse>>>? = reportLiveData

    fun updateStartEndTime(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
        request()
    }

    fun updateInterval(interval: Int) {
        this.interval = interval
        request()
    }

    fun onRefresh() {
        request()
    }

    private fun request() {
        reportLiveData = httpReportRequest.fetchObdReport(vehicle?.uniqueId?.toLongOrNull(), startTime, endTime, interval)
        initRequestLiveData.value = true
    }
}
