/*
 * Holds state and network calls for a vehicle-details screen: LiveData for the picked and edited
 * delivery address, the loader flag and an error message, plus wrappers around
 * TaltazoHttpApiService. The DeliveryAddressAdapter reports taps through two lambdas that post
 * into selectedDeliveryAddressLiveData and editIconClickedLiveData, so observers react to adapter
 * clicks without holding the adapter. Both fetch methods switch showLoader on and return the
 * service's LiveData directly. sendTaltazoApplication builds form fields and file parts, then
 * either posts a new application or updates one with deleted-image ids.
 */
package com.ixlevio.taltazo_new.viewmodels

import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import address.DeliveryAddressAdapter
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.ixlevio.taltazo_new.model.TaltazoApplicationResponse
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import com.ixlevio.reportIssue.models.Attachment
import app.di.component.AppComponent
import app.ui.colors.parseInput
import network.Resource
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.util.ErrorMessages
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class TaltazoVehicleDetailsFragmentViewModel : ViewModel() {

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    /**
     * These names are repeated for every uploaded file part and every deleted-image id part.
     */
    private val ATTACHMENT = "attachments[]"
    private val DELETE_RC_IDS = "delete_rc_ids[]"

    /**
     * Text form keys for the params map built in sendTaltazoApplication.
     */
    private val VEHICLE_NUMBER: kotlin.String = "vehicle_number"
    private val VEHICLE_CLASS: kotlin.String = "npci_vehicle_class_id"
    private val DISPATCH_ADDRESS_ID: kotlin.String = "dispatch_address_id"


    init {
        // Injection runs when the ViewModel is created, so taltazoHttpApiService is set before any
        // fetch or send call uses it.
        AppComponent.getInstance().getComponent().injectTaltazoVehicleDetailsFragmentViewModel(this)
    }

    val selectedDeliveryAddressLiveData = MutableLiveData<DeliveryAddressModel>()
    val editIconClickedLiveData = MutableLiveData<Boolean>()
    var taltazoVehicleErrorMessageLiveData = MutableLiveData<String?>()

    /**
     * Sets value directly, so the adapter has to invoke it on the main thread.
     */
    private val selectedDeliveryAddressListener: (DeliveryAddressModel) -> Unit = { deliveryAddressModel ->
        selectedDeliveryAddressLiveData.value = deliveryAddressModel
    }

    private val editDeliveryAddressListener: (Boolean) -> Unit = { isEditClicked ->
        editIconClickedLiveData.value = isEditClicked
    }

    /**
     * Starts with no addresses; refreshAdapter replaces them later.
     */
    val deliveryAddressAdapter: DeliveryAddressAdapter = DeliveryAddressAdapter(
        addressList = listOf(),
        deliveryAddressClickListener = selectedDeliveryAddressListener,
        editDeliveryAddressClickListener = editDeliveryAddressListener
    )

    val showLoader: MutableLiveData<Boolean> = MutableLiveData()

    fun fetchAddressList(): LiveData<Resource<List<DeliveryAddressModel?>?>> {
        // The loader is only switched on here; nothing in this class switches it off.
        showLoader.value = true
        return taltazoHttpApiService.getAddressList()
    }

    fun fetchTaltazoVehicleApplicationStatus(taltazoVehicleNumber: String) : LiveData<Resource<TaltazoVehicleApplicationStatusModel?>>
    {
        showLoader.value = true
        return taltazoHttpApiService.getTaltazoApplicationStatus(taltazoVehicleNumber)
    }

    /**
     * Only the adapter's list changes; the selected-address LiveData keeps its last value.
     */
    fun refreshAdapter(addressList: List<DeliveryAddressModel>) {
        deliveryAddressAdapter.setAddresses(addressList)
    }

    fun sendTaltazoApplication(
        vehicleNumber: String,
        dispatchAddressId: Int?,
        vehicleClassId: Int?,
        attachments: List<Attachment>?,
        deletedImagesMap: HashMap<String, String>,
        isUpdate: Boolean
    ): LiveData<Resource<TaltazoApplicationResponse?>> {
        val attachmentPartsList: ArrayList<MultipartBody.Part> = ArrayList()
        // Only local attachments are uploaded; web URLs are already on the server
        attachments?.map { it ->
            if (it.uri != null && !Patterns.WEB_URL.matcher(it.uri!!).matches()) {
                // When createFilePart returns null, return@map skips that attachment instead of
                // adding it. map serves only as a loop here.
                attachmentPartsList.add(
                    ErrorMessages.createFilePart(
                        ATTACHMENT,
                        Uri.parse(it.uri!!)
                    ) ?: return@map
                )
            }
        }
        val params: HashMap<String, RequestBody> = hashMapOf()
        // Each value is turned into a RequestBody through parseInput before being sent as a form
        // field.
        params[VEHICLE_NUMBER] =vehicleNumber.parseInput()
        // A null id becomes the text "null" through toString before parsing; the same holds for
        // dispatchAddressId below.
        params[VEHICLE_CLASS] =vehicleClassId.toString().parseInput()
        params[DISPATCH_ADDRESS_ID] =dispatchAddressId.toString().parseInput()
        val deletedImagesPartList: ArrayList<MultipartBody.Part> = arrayListOf()
        // Updates also send one DELETE_RC_IDS part per key of deletedImagesMap; the map's values
        // are never sent. Example: keys "7" and "9" give two parts. New applications send no
        // deletions.
        return if (isUpdate) {
            if (deletedImagesMap.keys.isNotEmpty()) {
                deletedImagesMap.keys.map {
                    deletedImagesPartList.add(
                        MultipartBody.Part.createFormData(
                            DELETE_RC_IDS, it
                        )
                    )
                }
            }
            taltazoHttpApiService.updateTaltazoApplication(
                params, deletedImagesPartList, attachmentPartsList
            )
        } else {
            // A new application sends only the form fields and the local file parts.
            taltazoHttpApiService.postTaltazoApplication(
                params, attachmentPartsList
            )
        }
    }
}
