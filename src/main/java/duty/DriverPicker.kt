/*
 * A caller sets the vehicle id and calls register before show or endDuty. Without an id the assign
 * and end steps return without sending a request. While unregistered, every answer is dropped
 * without a message. show fetches the companies, showChoices lists them by name, assignDuty sends
 * the pick, and onDutySelected runs only after the server accepts it.
 */
package duty

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.di.component.AppComponent
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.vehicle1.duty.model.Company
import com.ixlevio.vehicle1.duty.model.DutyResponse
import javax.inject.Inject
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Response

/**
 * Puts a vehicle on duty for a company: show lists the duty companies, the one picked is
 * assigned (POST v2/vehicle/{id}/duty/assign) and then handed to onDutySelected. endDuty ends the
 * duty. Answers that arrive while the picker is unregistered are dropped.
 */
class DriverPicker(
    private val context: Context,
    private val onDutySelected: (Company) -> Unit
) {

    @Inject
    lateinit var httpApiService: FleetApiService

    private var vehicleId: Long? = null
    private var active = false

    /**
     * Fills httpApiService at construction, so it is set before any request.
     */
    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

    fun register() {
        active = true
    }

    /**
     * Does not cancel requests in flight; their answers are only ignored.
     */
    fun unregister() {
        active = false
    }

    fun show() {
        httpApiService.getDutyCompanies().enqueue(object : RetrofitCallback<List<Company>>() {
            override fun handleSuccess(call: Call<List<Company>>, response: Response<List<Company>>) {
                // A null body shows an empty picker instead of failing.
                if (active) showChoices(response.body().orEmpty())
            }

            override fun handleFailure(call: Call<List<Company>>, t: Throwable) {
                if (active) ToastUtils.showToast(t.message)
            }
        })
    }

    private fun showChoices(companies: List<Company>) {
        AlertDialog.Builder(context)
            .setTitle(R.string.select_duty_company)
            .setItems(companies.map { it.name.orEmpty() }.toTypedArray()) { _, which ->
                assignDuty(companies[which])
            }
            .show()
    }

    private fun assignDuty(company: Company) {
        // No vehicle id or no company id means no request and no callback.
        val id = vehicleId ?: return
        val companyId = company.id ?: return
        httpApiService.assignDuty(id, companyId).enqueue(object : RetrofitCallback<DutyResponse>() {
            override fun handleSuccess(call: Call<DutyResponse>, response: Response<DutyResponse>) {
                if (active) onDutySelected(company)
            }

            override fun handleFailure(call: Call<DutyResponse>, t: Throwable) {
                if (active) ToastUtils.showToast(t.message)
            }
        })
    }

    /** Ends the vehicle's duty; [onEnded] runs once the server has ended it. */
    fun endDuty(onEnded: () -> Unit = {}) {
        val id = vehicleId ?: return
        httpApiService.endDuty(id).enqueue(object : RetrofitCallback<DutyResponse>() {
            override fun handleSuccess(call: Call<DutyResponse>, response: Response<DutyResponse>) {
                // The toast and onEnded run only while registered; an answer that arrives after
                // unregister does nothing.
                if (!active) return
                ToastUtils.showToast(context.getString(R.string.duty_ended))
                onEnded()
            }

            override fun handleFailure(call: Call<DutyResponse>, t: Throwable) {
                if (active) ToastUtils.showToast(t.message)
            }
        })
    }
}
