/*
 * Turns the repository's expired and expiring-next-week id lists into RenewalDataModel rows for
 * observers. The mediator subscribes to the repository LiveData once. Each emission rebuilds the
 * whole list, resolving every id through VehicleFragmentDataManager.
 */
package app.vehicle.renewal2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import com.ixlevio.vehicle1.model.RenewalDataModel
import javax.inject.Inject
import renewal.dialog.VehicleRenewalRepository
import vehicle.manager.VehicleFragmentDataManager

class ExpiringVehiclesViewModel : ViewModel() {

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    @Inject
    lateinit var vehicleRenewalRepository: VehicleRenewalRepository

    /**
     * Created by the first getRenewalData call and kept for the rest of the ViewModel's life.
     */
    private var renewalData: MediatorLiveData<ArrayList<RenewalDataModel>>? = null

    /**
     * Later calls start the fetch again but add no source. New results reach renewalData only
     * through the LiveData subscribed on the first call, and only while someone observes it.
     */
    fun getRenewalData(): LiveData<ArrayList<RenewalDataModel>> {
        if (renewalData == null) {
            renewalData = MediatorLiveData()
            renewalData!!.addSource(vehicleRenewalRepository.fetchExpiredExpiringVehicles()) {
                buildRenewalList(it)
            }
        } else vehicleRenewalRepository.fetchExpiredExpiringVehicles()

        return renewalData!!
    }

    /**
     * Example: expired ids [5] and expiring ids [7, 9], with 9 unknown to the manager, give rows
     * (5, true) and (7, false). Expired rows always come first, and an id in both lists appears
     * twice.
     */
    private fun buildRenewalList(model: ExpiredExpiringVehicleListModel) {

        val list = ArrayList<RenewalDataModel>()

        model.expired_vehicles_ids?.forEach {
            val vehicleId = it.toLong()
            val model = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
            // Ids with no locally known vehicle are dropped without notice.
            model ?: return@forEach
            list.add(
                RenewalDataModel(
                    vehicleId,
                    model.vehicleNumber,
                    true
                )
            )
        }

        model.expiring_next_week_ids?.forEach {
            val vehicleId = it.toLong()
            val model = VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)
            model ?: return@forEach
            list.add(
                RenewalDataModel(
                    vehicleId,
                    model.vehicleNumber,
                    false
                )
            )
        }

        // Replaces the previous list wholesale. Setting value must happen on the main thread.
        renewalData?.value = list
    }
}
