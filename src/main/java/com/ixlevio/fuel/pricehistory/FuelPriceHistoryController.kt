package com.ixlevio.fuel.pricehistory

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.component.AppComponent
import app.util.AppLogger
import com.google.gson.internal.LinkedTreeMap
import fuel.pricehistory.FuelPriceHistoryAdapter
import fuelprice.FuelPrice
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import yd.FuelDayPrice

/**
 * Fills [recyclerView] with the fuel price history (GET v2/fuel_prices: each day's prices, keyed by the time they
 * were set, epoch seconds): one row per day, newest first, with the price of the first fuel type listed and its change
 * from the day before.
 */
class FuelPriceHistoryController(private val recyclerView: RecyclerView) {

    @Inject
    lateinit var httpApiService: FleetApiService

    init {
        AppComponent.getInstance().getComponent().inject4(this)
        httpApiService.getFuelPrices().enqueue(object : Callback<LinkedTreeMap<String, List<FuelPrice>>> {
            override fun onResponse(call: Call<LinkedTreeMap<String, List<FuelPrice>>>, response: Response<LinkedTreeMap<String, List<FuelPrice>>>) {
                response.body()?.let { showPrices(it) }
            }

            override fun onFailure(call: Call<LinkedTreeMap<String, List<FuelPrice>>>, t: Throwable) {
                AppLogger.logWarning("fuel prices not fetched: ${t.message}")
            }
        })
    }

    private fun showPrices(pricesByDay: Map<String, List<FuelPrice>>) {
        val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val fuelType = pricesByDay.values.firstOrNull()?.firstOrNull()?.fuelType
        // (days ago, price) of that fuel, newest first
        val days = pricesByDay.mapNotNull { (day, prices) ->
            val price = prices.firstOrNull { it.fuelType == fuelType }?.price ?: return@mapNotNull null
            val time = day.toLongOrNull() ?: return@mapNotNull null
            TimeUnit.SECONDS.toDays(now - time).toInt() to price
        }.sortedBy { it.first }
        val rows = days.mapIndexed { i, (daysAgo, price) -> FuelDayPrice(daysAgo, price, price - (days.getOrNull(i + 1)?.second ?: price)) }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = FuelPriceHistoryAdapter(rows)
    }
}
