/*
 * Fetches prepaid cards through FleetApiService and reports each result only as a DataManagerEvent
 * on the default EventBus, so both methods return nothing and a caller sees answers only as a
 * registered subscriber. The event's message tells success from failure, and the single-card and
 * batch calls use different message prefixes.
 */
package prepaid

import com.ixlevio.fuel.FuelCardItem
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.network.http.RetrofitCallback
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/** Prepaid / fuel card requests; fresh cards go to PrepaidCardDataManager as DataManagerEvents. */
class PrepaidCardRepository(private val httpApiService: FleetApiService) {

    fun fetchPrepaidCard(cardId: Long) {
        httpApiService.getCard(cardId).enqueue(object : RetrofitCallback<FuelCardItem>() {
            override fun handleSuccess(call: Call<FuelCardItem>, response: Response<FuelCardItem>) {
                // A successful response with a null body posts nothing, so neither a success nor a
                // failure event arrives for that call.
                response.body()?.let {
                    EventBus.getDefault().post(DataManagerEvent("data_single_prepaid_card_updated_success", it))
                }
            }

            override fun handleFailure(call: Call<FuelCardItem>, t: Throwable) {
                EventBus.getDefault().post(DataManagerEvent("data_single_prepaid_card_updated_failure", t.message))
            }
        })
    }

    fun fetchPrepaidCards(cardIds: List<Long>) {
        httpApiService.getCardsByIds(cardIds).enqueue(object : RetrofitCallback<List<FuelCardItem>>() {
            override fun handleSuccess(call: Call<List<FuelCardItem>>, response: Response<List<FuelCardItem>>) {
                // Unlike the single-card call, a batch success always posts; a null body is sent
                // as an empty list.
                EventBus.getDefault().post(
                    DataManagerEvent("prepaid_data_card_batch_updated_success", response.body() ?: emptyList<FuelCardItem>())
                )
            }

            override fun handleFailure(call: Call<List<FuelCardItem>>, t: Throwable) {
                // The failure event carries only t.message, which may be null.
                EventBus.getDefault().post(DataManagerEvent("prepaid_data_card_batch_updated_failure", t.message))
            }
        })
    }
}
