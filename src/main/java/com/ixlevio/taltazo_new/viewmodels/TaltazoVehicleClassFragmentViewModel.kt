/*
 * Backs the vehicle-class step. It loads the NPCI classes and any earlier application for the
 * vehicle through TaltazoHttpApiService. The classes are split into a private and a commercial
 * section, each shown as a title adapter plus a class adapter. Both class adapters share one
 * selection in selectedVehicleClassLiveData, so picking a class in either section replaces the
 * choice in both. The caller passes the loaded list to refreshAdapter.
 */
package com.ixlevio.taltazo_new.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.deliveryaddress.VehicleClassAdapter
import app.di.component.AppComponent
import app.reportissue.ui.TitleAdapter
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo_new.model.NPCIClassModel
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import network.Resource
import javax.inject.Inject

/**
 * Vehicle-class step of buying a toll tag: the NPCI classes in a private and a commercial
 * section, one class selected across both.
 */
class TaltazoVehicleClassFragmentViewModel : ViewModel() {

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    /**
     * Injects the service before any fetch can run.
     */
    init {
        AppComponent.getInstance().getComponent().injectTaltazoVehicleClassFragmentViewModel(this)
    }

    val showLoaderLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val selectedVehicleClassLiveData: MutableLiveData<NPCIClassModel> = MutableLiveData()
    var npciClassList: List<NPCIClassModel> = listOf()

    private val onClassSelected: (NPCIClassModel) -> Unit = { selectedVehicleClassLiveData.value = it }
    /**
     * Compares ids rather than objects. While nothing is selected, a class with a null id also
     * counts as selected.
     */
    private val isSelected: (NPCIClassModel) -> Boolean = { it.id == selectedVehicleClassLiveData.value?.id }

    val privateVehicleClassAdapter = VehicleClassAdapter(onClassSelected, isSelected)
    val commercialVehicleClassAdapter = VehicleClassAdapter(onClassSelected, isSelected)
    val privateVehicleClassTitleAdapter = TitleAdapter(LocoApplication.getContext().getString(R.string.private_vehicle_classes)) {}
    val commercialVehicleClassTitleAdapter = TitleAdapter(LocoApplication.getContext().getString(R.string.commercial_vehicle_classes)) {}

    fun fetchFastVehicleClassList(): LiveData<Resource<List<NPCIClassModel>>> {
        showLoaderLiveData.value = true
        return taltazoHttpApiService.getNpciClassList()
    }

    /**
     * Casts the service's result to the typed LiveData without a check.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchTaltazoVehicleApplicationStatus(vehicleNumber: String): LiveData<Resource<TaltazoVehicleApplicationStatusModel>> {
        showLoaderLiveData.value = true
        return taltazoHttpApiService.getTaltazoApplicationStatus(vehicleNumber) as LiveData<Resource<TaltazoVehicleApplicationStatusModel>>
    }

    /** Splits the classes into the two sections; a section without classes hides its title. */
    fun refreshAdapter(list: List<NPCIClassModel>) {
        val privateClasses = list.filter { it.is_private == true }
        // Anything not marked private goes to the commercial section, including a class whose
        // is_private is null.
        val commercialClasses = list.filter { it.is_private != true }
        privateVehicleClassAdapter.setClasses(privateClasses)
        commercialVehicleClassAdapter.setClasses(commercialClasses)
        privateVehicleClassTitleAdapter.setVisible(privateClasses.isNotEmpty())
        commercialVehicleClassTitleAdapter.setVisible(commercialClasses.isNotEmpty())
    }
}
