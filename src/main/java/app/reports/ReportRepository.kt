/*
 * Requests vehicle report data from FleetApiService and delivers each outcome asynchronously
 * instead of returning it. Methods taking a time range convert the caller's millisecond timestamps
 * to whole seconds before enqueuing a Retrofit call. Every fetch method except fetchObdReport
 * posts a ReportEvent on the default EventBus whose string tag names the report and whether it
 * arrived or failed, so subscribers must match on that tag. fetchObdReport instead returns a
 * LiveData that receives one Resource, and fetchObdFuelSensorCard also calls an optional callback
 * before posting. No state is kept between calls, so requests are independent and finish in
 * whatever order responses come back.
 */
package app.reports

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.EventBus
import app.reports.events.ReportEvent
import network.Resource
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.reports.asset.model.AssetInputResponse
import com.ixlevio.reports.hourly.HourlyReportRequestResponse
import com.ixlevio.reports.input.InputRequestResponse
import com.ixlevio.reports.model.ReportCardData
import com.ixlevio.reports.obd_fuel.model.OBDFuelSensorCardResponse
import com.ixlevio.reports.obd_fuel.model.OBDReportResponse
import com.ixlevio.reports.speed.SpeedReportRequestResponse
import com.ixlevio.reports.stoppage.StoppageReportRequestResponse
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

class ReportRepository constructor(private val httpApiService: FleetApiService) {

    /**
     * The conversion truncates, so startTime 1500 ms becomes 1 s and sub-second parts of the range
     * are dropped. Retrofit calls onResponse for every HTTP status, so a non-2xx reply still posts
     * the received event with a null body; subscribers must handle that null. Only a call that
     * gets no response at all reaches onFailure, and that event carries no payload.
     */
    fun fetchHourlyReport(vehicleId: Long, startTime: Long, endTime: Long) {
        httpApiService.getHourlyReport(vehicleId, TimeUnit.MILLISECONDS.toSeconds(startTime), TimeUnit.MILLISECONDS.toSeconds(endTime))
                .enqueue(object : Callback<List<HourlyReportRequestResponse>> {
                    override fun onFailure(call: Call<List<HourlyReportRequestResponse>>, t: Throwable) {
                        EventBus.getDefault().post(ReportEvent("hourly_report_failed"))
                    }

                    override fun onResponse(call: Call<List<HourlyReportRequestResponse>>, response: Response<List<HourlyReportRequestResponse>>) {
                        EventBus.getDefault().post(ReportEvent("hourly_report_received", response.body()))
                    }

                })
    }

    /**
     * Follows the same pattern as fetchHourlyReport, forwarding inputNumber as given; the received
     * payload is a single InputRequestResponse rather than a list, and it may also be null on a
     * non-2xx reply.
     */
    fun fetchInputReport(vehicleId: Long, inputNumber: Int, startTime: Long, endTime: Long) {
        httpApiService.getInputReport(vehicleId, inputNumber, TimeUnit.MILLISECONDS.toSeconds(startTime), TimeUnit.MILLISECONDS.toSeconds(endTime))
                .enqueue(object : Callback<InputRequestResponse> {
                    override fun onFailure(call: Call<InputRequestResponse>, t: Throwable) {
                        EventBus.getDefault().post(ReportEvent("input_report_failed"))
                    }

                    override fun onResponse(call: Call<InputRequestResponse>, response: Response<InputRequestResponse>) {
                        EventBus.getDefault().post(ReportEvent("input_report_received", response.body()))
                    }

                })
    }

    /**
     * Takes the same arguments as fetchInputReport but calls a different endpoint and posts
     * asset_report tags, so a subscriber listening only for input_report tags never sees these
     * results.
     */
    fun fetchAssetReport(vehicleId: Long, inputNumber: Int, startTime: Long, endTime: Long) {
        httpApiService.getAssetInputReport(vehicleId, inputNumber, TimeUnit.MILLISECONDS.toSeconds(startTime), TimeUnit.MILLISECONDS.toSeconds(endTime))
                .enqueue(object : Callback<AssetInputResponse> {
                    override fun onFailure(call: Call<AssetInputResponse>, t: Throwable) {
                        EventBus.getDefault().post(ReportEvent("asset_report_failed"))
                    }

                    override fun onResponse(call: Call<AssetInputResponse>, response: Response<AssetInputResponse>) {
                        EventBus.getDefault().post(ReportEvent("asset_report_received", response.body()))
                    }

                })
    }

    /**
     * Same conversion and event flow as fetchHourlyReport; the received payload is a list of
     * stoppage entries or null.
     */
    fun fetchStoppageReport(vehicleId: Long, startTime: Long, endTime: Long) {
        httpApiService.getStoppageReport(vehicleId, TimeUnit.MILLISECONDS.toSeconds(startTime), TimeUnit.MILLISECONDS.toSeconds(endTime))
                .enqueue(object : Callback<List<StoppageReportRequestResponse>> {
                    override fun onFailure(call: Call<List<StoppageReportRequestResponse>>, t: Throwable) {
                        EventBus.getDefault().post(ReportEvent("stoppage_report_failed"))
                    }

                    override fun onResponse(call: Call<List<StoppageReportRequestResponse>>, response: Response<List<StoppageReportRequestResponse>>) {
                        EventBus.getDefault().post(ReportEvent("stoppage_report_received", response.body()))
                    }
                })
    }

    /**
     * The event tags say speed while the endpoint is getSpeedDistanceReport; subscribers match on
     * the speed_report tags posted here.
     */
    fun fetchSpeedReport(vehicleId: Long, startTime: Long, endTime: Long) {
        httpApiService.getSpeedDistanceReport(vehicleId, TimeUnit.MILLISECONDS.toSeconds(startTime), TimeUnit.MILLISECONDS.toSeconds(endTime))
                .enqueue(object : Callback<List<SpeedReportRequestResponse>> {
                    override fun onFailure(call: Call<List<SpeedReportRequestResponse>>, t: Throwable) {
                        EventBus.getDefault().post(ReportEvent("speed_report_failed"))
                    }

                    override fun onResponse(call: Call<List<SpeedReportRequestResponse>>, response: Response<List<SpeedReportRequestResponse>>) {
                        EventBus.getDefault().post(ReportEvent("speed_report_received", response.body()))
                    }
                })
    }

    /**
     * Unlike the time-ranged reports, both events carry vehicleId, letting a subscriber tell which
     * vehicle a result belongs to when several requests are in flight. Outcomes go through
     * RetrofitCallback's handleSuccess and handleFailure rather than onResponse and onFailure, and
     * the failure event carries the throwable's message, which may be null.
     */
    fun fetchMiReport(vehicleId: Long) {
        httpApiService.getVehicleMiCards(vehicleId)
                .enqueue(object : RetrofitCallback<List<ReportCardData>>() {
                    override fun handleFailure(call: Call<List<ReportCardData>>, t: Throwable) {
                        EventBus.getDefault().post(ReportEvent("mi_report_failed", vehicleId,t.message))
                    }

                    override fun handleSuccess(call: Call<List<ReportCardData>>, response: Response<List<ReportCardData>>) {
                        EventBus.getDefault().post(ReportEvent("mi_report_received",vehicleId, response.body()))
                    }

                })
    }

    /**
     * Returns null at once, without sending any request, when vehicleId, startTime or endTime is
     * null. Otherwise it returns a new LiveData that starts empty and receives exactly one
     * Resource when the call ends. postValue may be called from any thread and delivers the value
     * to observers on the main thread.
     */
    fun fetchObdReport(vehicleId: Long?, startTime: Long?, endTime: Long?, sensorNumber: Int): LiveData<Resource<List<OBDReportResponse>>>? {
        val resource: Resource<List<OBDReportResponse>> = Resource()
        val liveData = MutableLiveData<Resource<List<OBDReportResponse>>>()
        if (vehicleId != null && startTime != null && endTime != null) {
            httpApiService.getObdFuelLogReport(vehicleId, TimeUnit.MILLISECONDS.toSeconds(startTime), TimeUnit.MILLISECONDS.toSeconds(endTime), sensorNumber)
                    .enqueue(object : Callback<List<OBDReportResponse>> {
                        override fun onFailure(call: Call<List<OBDReportResponse>>, t: Throwable) {
                            // A failed call posts the same resource carrying the throwable, so
                            // observers get a value on every outcome and never wait forever.
                            resource.error(t)
                            liveData.postValue(resource)
                        }

                        override fun onResponse(call: Call<List<OBDReportResponse>>, response: Response<List<OBDReportResponse>>) {
                            val responseBody = response.body()
                            // A null body, such as on an HTTP error status, posts an error so
                            // observers learn that the request failed.
                            if (responseBody != null) {
                                resource.success(responseBody)
                                liveData.postValue(resource)
                            } else {
                                // The status code becomes the message, so a 404 reply yields an
                                // error reading "HTTP 404".
                                resource.error(IllegalStateException("HTTP " + response.code()))
                                liveData.postValue(resource)
                            }

                        }

                    })
            return liveData
        }
        return null
    }

    /**
     * When given, the callback runs before the EventBus post in both outcomes: it gets null on
     * failure and the response body on success. The body itself may be null, so a null argument
     * alone does not prove the request failed. Both posted events carry vehicleId, and the failure
     * event carries the throwable's message.
     */
    fun fetchObdFuelSensorCard(vehicleId: Long,onCardDataResponse: ((OBDFuelSensorCardResponse?) -> Unit)? = null) {
        httpApiService.getFuelSensorValue(vehicleId)
                .enqueue(object : RetrofitCallback<OBDFuelSensorCardResponse>() {
                    override fun handleFailure(call: Call<OBDFuelSensorCardResponse>, t: Throwable) {
                        onCardDataResponse?.invoke(null)
                        EventBus.getDefault().post(ReportEvent("obd_input_card_data_failed", vehicleId,t.message))
                    }

                    override fun handleSuccess(call: Call<OBDFuelSensorCardResponse>, response: Response<OBDFuelSensorCardResponse>) {
                        onCardDataResponse?.invoke(response.body())
                        EventBus.getDefault().post(ReportEvent("obd_input_card_data_received", vehicleId, response.body()))
                    }

                })
    }

}
