package kyc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.taltazo.kycFlow.model.KycDetailResponse
import com.ixlevio.network.http.RetrofitCallback
import network.Resource
import okhttp3.RequestBody
import okhttp3.MultipartBody
import network.api.FleetApiService
import retrofit2.Response
import retrofit2.Call

/**
 * Each call makes its own Resource and MutableLiveData, so callers never share state between requests.
 */
class KycRepository(private val httpApiService: FleetApiService) {

    fun fetchKycDetail(): LiveData<Resource<KycDetailResponse>> {
        val resource = Resource<KycDetailResponse>()
        val liveData = MutableLiveData<Resource<KycDetailResponse>>()
        // The returned MutableLiveData receives a value only once the callback passes it to postValue.
        httpApiService.getKycDetails().enqueue(KycFetchCallback(resource, liveData))
        return liveData
    }

    /**
     * The three image parts are nullable, so a request can carry any subset of them alongside
     * partMap.
     */
    fun uploadKycDetails(
        partMap: HashMap<String, RequestBody>,
        panImage: MultipartBody.Part?,
        aadhaarFront: MultipartBody.Part?,
        aadhaarBack: MultipartBody.Part?
    ): LiveData<Resource<KycDetailResponse>> {
        val resource = Resource<KycDetailResponse>()
        val liveData = MutableLiveData<Resource<KycDetailResponse>>()
        httpApiService.uploadKycDetail(partMap, panImage, aadhaarFront, aadhaarBack)
            .enqueue(KycUploadCallback(resource, liveData))
        return liveData
    }

    fun submitKycDetails(
        partMap: HashMap<String, RequestBody>,
        panImage: MultipartBody.Part?,
        aadhaarFront: MultipartBody.Part?,
        aadhaarBack: MultipartBody.Part?
    ): LiveData<Resource<KycDetailResponse>> {
        val resource = Resource<KycDetailResponse>()
        val liveData = MutableLiveData<Resource<KycDetailResponse>>()
        httpApiService.submitKycDetails(partMap, panImage, aadhaarFront, aadhaarBack)
            .enqueue(KycSubmitCallback(resource, liveData))
        return liveData
    }

    /**
     * On success, data is set; on failure, error is set. Both pass the same Resource instance to
     * m.
     */
    class KycFetchCallback(
        private val resource: Resource<KycDetailResponse>,
        private val liveData: MutableLiveData<Resource<KycDetailResponse>>
    ) : RetrofitCallback<KycDetailResponse>() {
        override fun handleSuccess(call: Call<KycDetailResponse>?, response: Response<KycDetailResponse>?) {
            // A success with a null body passes nothing to m, so an observer gets neither data nor
            // error for that call.
            response?.body()?.let {
                resource.data = it
                liveData.postValue(resource)
            }
        }

        override fun handleFailure(call: Call<KycDetailResponse>?, throwable: Throwable?) {
            // Only error is set here; data keeps whatever it held before, which is unset for a
            // fresh Resource.
            resource.error = throwable
            liveData.postValue(resource)
        }
    }

    /**
     * Handles upload responses the same way as KycFetchCallback.
     */
    class KycUploadCallback(
        private val resource: Resource<KycDetailResponse>,
        private val liveData: MutableLiveData<Resource<KycDetailResponse>>
    ) : RetrofitCallback<KycDetailResponse>() {
        override fun handleSuccess(call: Call<KycDetailResponse>?, response: Response<KycDetailResponse>?) {
            response?.body()?.let {
                resource.data = it
                liveData.postValue(resource)
            }
        }

        override fun handleFailure(call: Call<KycDetailResponse>?, throwable: Throwable?) {
            resource.error = throwable
            liveData.postValue(resource)
        }
    }

    /**
     * Handles submit responses the same way as KycFetchCallback.
     */
    class KycSubmitCallback(
        private val resource: Resource<KycDetailResponse>,
        private val liveData: MutableLiveData<Resource<KycDetailResponse>>
    ) : RetrofitCallback<KycDetailResponse>() {
        override fun handleSuccess(call: Call<KycDetailResponse>?, response: Response<KycDetailResponse>?) {
            response?.body()?.let {
                resource.data = it
                liveData.postValue(resource)
            }
        }

        override fun handleFailure(call: Call<KycDetailResponse>?, throwable: Throwable?) {
            resource.error = throwable
            liveData.postValue(resource)
        }
    }

}
