/*
 * Exposes the repository's distance-since-expiry LiveData of UnitModel for a vehicle id.
 */
package app.vehicle.renewal2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.user.data.model.UnitModel
import javax.inject.Inject
import renewal.dialog.VehicleRenewalRepository

class VehicleUnitViewModel : ViewModel() {


    /**
     * getUnitLiveData reads the lateinit repository, so it relies on this injection having set
     * that repository.
     */
    init {
        AppComponent.getInstance().getComponent().inject8(this)
    }

    @Inject
    lateinit var vehicleRenewalRepository: VehicleRenewalRepository

    fun getUnitLiveData(vehicleId: Long): LiveData<UnitModel> {
        return vehicleRenewalRepository.getDistanceSinceExpiry(vehicleId)
    }
}
