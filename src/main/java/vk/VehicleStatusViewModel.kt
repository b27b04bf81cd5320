package vk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.landing.vehiclefragment.model.Vehicle

/**
 * Shared by a vehicle host activity and its screens: which vehicle is shown, and whether it is
 * currently unavailable (missing, expired or without GPS).
 */
class VehicleStatusViewModel : ViewModel() {

    /** The vehicle the host shows; set by the activity from its extras. */
    val selectedVehicleId = MutableLiveData<Long>()

    private val vehicleStatus = MutableLiveData<Boolean>()

    /** The shown vehicle as the host found it. */
    var vehicle: Vehicle? = null

    private var screen: String? = null

    /** The name of the screen the host shows, for analytics. */
    fun getScreen(): String? = screen

    fun setScreen(screen: String?) {
        this.screen = screen
    }

    /** True while the shown vehicle is unavailable. */
    fun vehicleStatus(): MutableLiveData<Boolean> = vehicleStatus

    /** Emits the shown vehicle's id each time it is (re)selected. */
    fun liveEvents(): LiveData<Long> = selectedVehicleId
}
