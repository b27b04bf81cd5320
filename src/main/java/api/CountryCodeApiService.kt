package api

import com.ixlevio.common.eventbus.CountryCodesEvent
import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.network.http.RetrofitCallback
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/** The countries of the phone number picker (GET v2/country_codes), handed out as a CountryCodesEvent. */
class CountryCodeApiService @Inject constructor(private val httpApiService: FleetApiService) {

    /** Posts the list on success, or a null list when the call fails. */
    fun fetchCountryCodes() {
        httpApiService.getCountryCodes().enqueue(object : RetrofitCallback<List<CountryCodesModel>>() {
            override fun handleSuccess(call: Call<List<CountryCodesModel>>, response: Response<List<CountryCodesModel>>) {
                EventBus.getDefault().post(CountryCodesEvent("country_codes_fetched", response.body()))
            }

            override fun handleFailure(call: Call<List<CountryCodesModel>>, t: Throwable) {
                EventBus.getDefault().post(CountryCodesEvent("country_codes_fetch_failed", null))
            }
        })
    }
}
