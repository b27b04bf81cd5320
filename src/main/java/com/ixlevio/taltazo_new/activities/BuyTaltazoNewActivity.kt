package com.ixlevio.taltazo_new.activities

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.ixlevio.common.base.MediaPickerBaseActivity
import app.deliveryaddress.TaltazoVehicleDetailsFragment
import app.deliveryaddress.VehicleClassFragment
import com.ixlevio.R
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.taltazo_new.viewmodels.BuyTaltazoActivityViewModel
import payments.PgStatusFragment
import vehicle.manager.VehicleFragmentDataManager

/**
 * Buying a toll tag: vehicle class, then vehicle, RC images and delivery address, then payment.
 * Opened for a tag ("taltazo_id", a placeholder id for vehicles without a tag) or after a payment
 * that did not go through ("PG_RESPONSE_OBJ"), whose outcome is shown over the first step.
 */
class BuyTaltazoNewActivity : MediaPickerBaseActivity() {

    private val viewModel: BuyTaltazoActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        val pgResponse = readPgResponse()
        if (viewModel.taltazoVehicleNumber == null) {
            viewModel.taltazoVehicleNumber =
                pgResponse?.vehicle_number ?: vehicleNumberOf(intent.getStringExtra(TALTAZO_ID))
        }
        viewModel.openVehicleDetailLiveData.observe(this) { open ->
            if (open == true) {
                viewModel.openVehicleDetailLiveData.value = false
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, TaltazoVehicleDetailsFragment.newInstance())
                    .addToBackStack(null)
                    .commit()
            }
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, VehicleClassFragment.newInstance())
                .commit()
            pgResponse?.let {
                PgStatusFragment(it, BUY_TALTAZO_STATUS_TRAY).show(supportFragmentManager, BUY_TALTAZO_STATUS_TRAY)
            }
        }
    }

    private fun readPgResponse(): PgCheckStatusResponse? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(PG_RESPONSE_OBJ, PgCheckStatusResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(PG_RESPONSE_OBJ)
        }

    /** The vehicle number of the tag's vehicle, else the number the tag itself holds. */
    private fun vehicleNumberOf(taltazoId: String?): String? {
        val taltazo = taltazoId?.let { TaltaZoDataManager.getInstance().getItemFromId(it) } ?: return null
        return VehicleFragmentDataManager.getInstance().getVehicleById(taltazo.assignedTo)?.vehicleNumber
            ?: taltazo.vehicleNumber
    }

    private companion object {
        const val TALTAZO_ID = "taltazo_id"
        const val PG_RESPONSE_OBJ = "PG_RESPONSE_OBJ"
        const val BUY_TALTAZO_STATUS_TRAY = "buy_taltazo_status_tray"
    }
}
