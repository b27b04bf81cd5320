/*
 * Saves a new or edited delivery address through TaltazoHttpApiService and turns the loader on.
 * Each call hands back the service's LiveData for the caller to observe. The service is
 * field-injected in init, so it is set before any call.
 */
package com.ixlevio.taltazo_new.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delivery.DeliveryAddressRequest
import app.di.component.AppComponent
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import network.Resource
import javax.inject.Inject

/**
 * Add / edit delivery address sheet: saves the address and shows the loader while the request
 * runs; updateAddress holds the last answer.
 */
class AddDeliveryAddressViewModel : ViewModel() {

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    val showLoader: MutableLiveData<Boolean> = MutableLiveData()
    val updateAddress: MutableLiveData<Resource<DeliveryAddressModel?>> = MutableLiveData()

    init {
        AppComponent.getInstance().getComponent().injectAddDeliveryAddressViewModel(this)
    }

    /**
     * Sets showLoader to true, and nothing in this class sets it back. The observer of the
     * returned result has to clear it.
     */
    fun addAddressLiveData(request: DeliveryAddressRequest): LiveData<Resource<DeliveryAddressModel?>> {
        showLoader.value = true
        return taltazoHttpApiService.addDeliveryAddress(request)
    }

    /**
     * Works like adding, but targets the stored address whose id is addressId.
     */
    fun updateAddressLiveData(request: DeliveryAddressRequest, addressId: Int): LiveData<Resource<DeliveryAddressModel?>> {
        showLoader.value = true
        return taltazoHttpApiService.updateDeliveryAddress(request, addressId)
    }
}
