package com.ixlevio.nogps

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the vehicle screens: the vehicle shown, and whether it has no GPS data in the current trip. */
class NoGpsViewModel : ViewModel() {
    val vehicleIdLiveData = MutableLiveData<Long>()
    val noGpsLiveData = MutableLiveData<Boolean>()
}
