package com.ixlevio.taltazo_new.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.taltazo_new.model.NPCIClassModel
import com.ixlevio.taltazo_new.model.TaltazoApplicationResponse
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel

/**
 * State shared by the steps of buying a toll tag: the vehicle it is for, its earlier application,
 * the chosen vehicle class and the application made here.
 */
class BuyTaltazoActivityViewModel : ViewModel() {
    var taltazoVehicleNumber: String? = null
    var taltazoVehicleApplication: TaltazoVehicleApplicationStatusModel? = null
    var selectedVehicleClass: NPCIClassModel? = null
    var taltazoApplication: TaltazoApplicationResponse? = null

    /** Set to true when the vehicle-class step is done and the vehicle-details step should open. */
    val openVehicleDetailLiveData = MutableLiveData<Boolean>()
}
