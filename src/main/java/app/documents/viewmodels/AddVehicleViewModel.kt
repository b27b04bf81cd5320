/*
 * Combines two injected repositories: DocumentRepository serves the document search base class
 * typed to AddVehicleRequest, and DeviceRepository is used by assignDevice to create an
 * installation. validateVehicleNumber is a separate check that shows a toast when the number is
 * blank.
 */
package app.documents.viewmodels

import androidx.lifecycle.LiveData
import com.ixlevio.R
import app.di.component.AppComponent
import app.pdf.BaseDocumentSearchViewModel
import app.pdf.DocumentRepository
import app.util.ToastUtils
import network.Resource
import device.data.DeviceRepository
import devices.InstallationResponse
import com.ixlevio.documents.models.AddVehicleRequest
import javax.inject.Inject

class AddVehicleViewModel : BaseDocumentSearchViewModel<AddVehicleRequest>() {
    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var deviceRepository: DeviceRepository

    override val repository: DocumentRepository
        get() = documentRepository

    /**
     * The assignment is delegated straight to deviceRepository. deviceId and vehicleId are passed
     * unchanged, with no check here.
     */
    fun assignDevice(
        deviceId: Int,
        vehicleId: Int,
    ): LiveData<Resource<InstallationResponse>> = deviceRepository.createInstallation(deviceId, vehicleId)

    init {
        AppComponent.getInstance().getComponent().inject5(this)
    }

    fun validateVehicleNumber(vehicleNumber: String?): Boolean {
        // Null, empty and whitespace-only numbers all fail with the same toast, and any other text
        // passes. For example, " 12 " returns true and is not trimmed.
        return if (vehicleNumber.isNullOrBlank()) {
            ToastUtils.showToast(R.string.vehicle_number_cannot_be_empty)
            false
        } else {
            true
        }
    }
}
