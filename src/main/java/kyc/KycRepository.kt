package kyc

import androidx.lifecycle.LiveData
import androidx.lifecycle.y_2
import com.ixlevio.taltazo.kycFlow.model.KycDetailResponse
import com.ixlevio.network.http.RetrofitCallback
import network.Resource
import ln.c0_2
import ln.y_2.c_2
import network.api.FleetApiService
import retrofit2.Response
import ro.a_2

/**
 * Each call makes its own Resource and y_2, so callers never share state between requests.
 */
class KycRepository(private val httpApiService: FleetApiService) {

    fun fetchKycDetail(): LiveData<Resource<KycDetailResponse>> {
        val resource = Resource<KycDetailResponse>()
        val liveData = y_2<Resource<KycDetailResponse>>()
        // The returned y_2 receives a value only once the callback passes it to m.
        httpApiService.getKycDetails().x0(KycFetchCallback(resource, liveData))
        return liveData
    }

    /**
     * The three image parts are nullable, so a request can carry any subset of them alongside
     * partMap.
     */
    fun uploadKycDetails(
        partMap: HashMap<String, c0_2>,
        panImage: c_2?,
        aadhaarFront: c_2?,
        aadhaarBack: c_2?
    ): LiveData<Resource<KycDetailResponse>> {
        val resource = Resource<KycDetailResponse>()
        val liveData = y_2<Resource<KycDetailResponse>>()
        httpApiService.uploadKycDetail(partMap, panImage, aadhaarFront, aadhaarBack)
            .x0(KycUploadCallback(resource, liveData))
        return liveData
    }

    fun submitKycDetails(
        partMap: HashMap<String, c0_2>,
        panImage: c_2?,
        aadhaarFront: c_2?,
        aadhaarBack: c_2?
    ): LiveData<Resource<KycDetailResponse>> {
        val resource = Resource<KycDetailResponse>()
        val liveData = y_2<Resource<KycDetailResponse>>()
        httpApiService.submitKycDetails(partMap, panImage, aadhaarFront, aadhaarBack)
            .x0(KycSubmitCallback(resource, liveData))
        return liveData
    }

    /**
     * On success, data is set; on failure, error is set. Both pass the same Resource instance to
     * m.
     */
    class KycFetchCallback(
        private val resource: Resource<KycDetailResponse>,
        private val liveData: y_2<Resource<KycDetailResponse>>
    ) : RetrofitCallback<KycDetailResponse>() {
        override fun handleSuccess(call: a_2<KycDetailResponse>?, response: Response<KycDetailResponse>?) {
            // A success with a null body passes nothing to m, so an observer gets neither data nor
            // error for that call.
            response?.body()?.let {
                resource.data = it
                liveData.m(resource)
            }
        }

        override fun handleFailure(call: a_2<KycDetailResponse>?, throwable: Throwable?) {
            // Only error is set here; data keeps whatever it held before, which is unset for a
            // fresh Resource.
            resource.error = throwable
            liveData.m(resource)
        }
    }

    /**
     * Handles upload responses the same way as KycFetchCallback.
     */
    class KycUploadCallback(
        private val resource: Resource<KycDetailResponse>,
        private val liveData: y_2<Resource<KycDetailResponse>>
    ) : RetrofitCallback<KycDetailResponse>() {
        override fun handleSuccess(call: a_2<KycDetailResponse>?, response: Response<KycDetailResponse>?) {
            response?.body()?.let {
                resource.data = it
                liveData.m(resource)
            }
        }

        override fun handleFailure(call: a_2<KycDetailResponse>?, throwable: Throwable?) {
            resource.error = throwable
            liveData.m(resource)
        }
    }

    /**
     * Handles submit responses the same way as KycFetchCallback.
     */
    class KycSubmitCallback(
        private val resource: Resource<KycDetailResponse>,
        private val liveData: y_2<Resource<KycDetailResponse>>
    ) : RetrofitCallback<KycDetailResponse>() {
        override fun handleSuccess(call: a_2<KycDetailResponse>?, response: Response<KycDetailResponse>?) {
            response?.body()?.let {
                resource.data = it
                liveData.m(resource)
            }
        }

        override fun handleFailure(call: a_2<KycDetailResponse>?, throwable: Throwable?) {
            resource.error = throwable
            liveData.m(resource)
        }
    }

}
