/*
 * Drives the KYC form through one path: every request goes through track, which keeps the latest
 * KYC details returned and passes each result on. A first submission sends the typed fields and
 * picked images. A resubmission sends whatever the caller wrote into inputFormValues, with
 * rejection reasons held in formErrors and the KYC id available from the last details loaded.
 */
package kyc

import android.net.Uri
import android.util.Patterns
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.ui.colors.parseInput
import app.util.ErrorMessages
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.reportIssue.models.Attachment
import com.ixlevio.taltazo.kycFlow.model.KycDetailResponse
import com.ixlevio.taltazo_new.model.CountryStateEnum
import network.Resource
import network.api.FleetApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody
import javax.inject.Inject

/**
 * KYC form: submits a new KYC, or loads a rejected one with the server's reasons per field and
 * resubmits the corrected fields. Failures of any request are posted to errorMessage.
 */
class KycViewModel : ViewModel() {

    @Inject
    lateinit var httpApiService: FleetApiService

    /**
     * Lazy so the repository is made only after init has injected httpApiService; a plain
     * initializer would run before init and read the unset lateinit.
     */
    private val kycRepository by lazy { KycRepository(httpApiService) }

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /** The state spinner's entries; the position chosen is what is sent as the state. */
    val spinnerDataList: List<String> = CountryStateEnum.values().map { it.stateName }

    val errorMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * The same map getInputFormValues hands out, so whatever the caller writes into it is what
     * resubmitKyc sends; the image keys hold a file address or a web address.
     */
    private val inputFormValues: HashMap<String, String?> = HashMap()
    private var formErrors: Map<String, String> = emptyMap()
    private var kycDetails: KycDetailResponse? = null

    fun getRejectedKycDetails(): LiveData<Resource<KycDetailResponse>> = track(kycRepository.fetchKycDetail())

    fun submitKycDetails(
        firstName: String,
        lastName: String,
        panNumber: String,
        email: String,
        aadharNumber: String,
        addressLine1: String,
        addressLine2: String,
        pinCode: String,
        city: String,
        statePosition: Int,
        panImage: Attachment?,
        aadharFront: Attachment?,
        aadharBack: Attachment?
    ): LiveData<Resource<KycDetailResponse>>? {
        // Each value becomes a request body; the state is sent as the spinner position, e.g.
        // position 3 goes as "3".
        val fields = hashMapOf(
            "first_name" to firstName.parseInput(),
            "last_name" to lastName.parseInput(),
            "pan_number" to panNumber.parseInput(),
            "email" to email.parseInput(),
            "aadhar_number" to aadharNumber.parseInput(),
            "address_line_1" to addressLine1.parseInput(),
            "address_line_2" to addressLine2.parseInput(),
            "pin_code" to pinCode.parseInput(),
            "city" to city.parseInput(),
            "state" to statePosition.toString().parseInput()
        )
        return track(
            kycRepository.submitKycDetails(
                fields,
                filePart("pan_url", panImage?.uri),
                filePart("aadhar_front_url", aadharFront?.uri),
                filePart("aadhar_back_url", aadharBack?.uri)
            )
        )
    }

    /** Sends the values bound into getInputFormValues again, against the stored KYC. */
    fun resubmitKyc(kycId: Long?): LiveData<Resource<KycDetailResponse>>? {
        val fields = HashMap<String, RequestBody>()
        kycId?.let { fields["id"] = it.toString().parseInput() }
        // Image keys are left out here because they go as file parts below; a null value sends no
        // field at all.
        inputFormValues.filterKeys { it !in IMAGE_KEYS }.forEach { (key, value) ->
            value?.let { fields[key] = it.parseInput() }
        }
        return track(
            kycRepository.uploadKycDetails(
                fields,
                filePart("pan_url", inputFormValues["pan_url"]),
                filePart("aadhar_front_url", inputFormValues["aadhar_front_url"]),
                filePart("aadhar_back_url", inputFormValues["aadhar_back_url"])
            )
        )
    }

    fun getInputFormValues(): HashMap<String, String?> = inputFormValues

    fun setRejectionErrors(errors: Map<String, String>?) {
        formErrors = errors ?: emptyMap()
    }

    fun getFormErrors(): Map<String, String> = formErrors

    fun hasKycDetails(): Boolean = kycDetails?.data != null

    fun getKycId(): Long? = kycDetails?.data?.id

    fun showSampleDialog(heading: String, imageRes: Int, fragmentManager: FragmentManager) {
        KycSampleDialog.newInstance(heading, imageRes).show(fragmentManager, SAMPLE_DIALOG_TAG)
    }

    /** A picked local file becomes a part; an image already on the server (a web address) is not sent again. */
    private fun filePart(name: String, uri: String?): MultipartBody.Part? {
        // A null or web address gives no part, so an image already on the server is not uploaded
        // again.
        if (uri == null || Patterns.WEB_URL.matcher(uri).matches()) return null
        return ErrorMessages.createFilePart(name, Uri.parse(uri))
    }

    /**
     * The source is followed only while the returned LiveData is observed, so details and errors
     * are recorded only then.
     */
    private fun track(source: LiveData<Resource<KycDetailResponse>>): LiveData<Resource<KycDetailResponse>> {
        val result = MediatorLiveData<Resource<KycDetailResponse>>()
        // Each reply carrying data replaces the cached details, so hasKycDetails and getKycId
        // reflect the last one; an error without a message falls back to a generic string.
        result.addSource(source) { resource ->
            resource.data?.let { kycDetails = it }
            resource.error?.let {
                errorMessage.value = it.message ?: LocoApplication.getContext().getString(R.string.something_went_wrong)
            }
            // Forwarded unchanged, so the caller sees each resource the repository emits.
            result.value = resource
        }
        return result
    }

    companion object {
        private const val SAMPLE_DIALOG_TAG = "kyc_sample_dialog"
        private val IMAGE_KEYS = setOf("pan_url", "aadhar_front_url", "aadhar_back_url")
    }
}
