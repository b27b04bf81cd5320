/*
 * Creates the requested ViewModel reflectively, passing the Vehicle that the
 * VehicleFragmentDataManager singleton returns for vehicleId.
 */
package vehicle.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import vehicle.manager.VehicleFragmentDataManager

class VehicleViewModelFactory(
    private val vehicleId: Long,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Throws NoSuchMethodException unless the class has a public constructor that takes only a
     * Vehicle.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getConstructor(Vehicle::class.java)
        .newInstance(VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)) as T
}
