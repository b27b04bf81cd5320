/*
 * Each method enqueues one asynchronous call through FleetApiService and returns at once. Results
 * leave by one of three routes: DataManagerEvent on the default EventBus, TaltazoManagerNotifier
 * through post(), or a new LiveData of Resource. Subscribers tell results apart only by the
 * message string, so renaming a string cuts off its receiver. Failure payloads carry t.message,
 * which may be null. LiveData values are set with postValue because the callback need not run on
 * the main thread.
 */
package com.ixlevio.taltazo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.fuel.SendTaltazoApplication
import com.ixlevio.fuel.TaltazoResponse
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.taltazo.model.FastCertficateUserDetails
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.taltazo.model.TaltazoBulkResponse
import com.ixlevio.taltazo.model.TaltazoCertiDownloadResponse
import com.ixlevio.taltazo.model.TaltazoCertiExists
import com.ixlevio.taltazo.model.TaltazoGenerateCerti
import app.delivery.DeliveryAddressRequest
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.ixlevio.taltazo_new.model.DeliveryAddressResponse
import com.ixlevio.taltazo_new.model.NPCIClassModel
import com.ixlevio.taltazo_new.model.TaltazoApplicationResponse
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import com.ixlevio.wallet.model.NewPassbookData
import network.Resource
import network.api.FleetApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Toll-tag (Taltazo) requests through FleetApiService. Results of the list and detail screens go out
 * as DataManagerEvent / TaltazoManagerNotifier messages; the buy flow gets LiveData of Resource.
 */
class TaltazoHttpApiService(private val httpApiService: FleetApiService) {

    /**
     * Wraps the message and an optional payload in a TaltazoManagerNotifier and posts it on the
     * default EventBus, so each registered subscriber for that event type receives it.
     */
    private fun post(message: String, obj: Any? = null) {
        EventBus.getDefault().post(TaltazoManagerNotifier(message, obj))
    }

    /** Tags by id; the batch goes to TaltaZoDataManager. */
    fun getTaltazoAllItemList(ids: List<String>) {
        // The body is copied into an ArrayList, and a null body becomes an empty list, so a
        // success always delivers a list even when it holds no tags.
        httpApiService.getFastagsByIds(ids).enqueue(object : RetrofitCallback<List<TaltaZo>>() {
            override fun handleSuccess(call: Call<List<TaltaZo>>, response: Response<List<TaltaZo>>) {
                EventBus.getDefault().post(
                    DataManagerEvent("data_taltazo_batch_updated_success", ArrayList(response.body() ?: emptyList()))
                )
            }

            override fun handleFailure(call: Call<List<TaltaZo>>, t: Throwable) {
                // Only the throwable's message is sent, so receivers cannot see the exception
                // type.
                EventBus.getDefault().post(DataManagerEvent("data_taltazo_batch_updated_failure", t.message))
            }
        })
    }

    /** One tag; the fresh copy goes to TaltaZoDataManager. */
    fun getTaltazoInfoDetail(taltazoId: String) {
        httpApiService.getTaltazo(taltazoId).enqueue(object : RetrofitCallback<TaltaZo>() {
            override fun handleSuccess(call: Call<TaltaZo>, response: Response<TaltaZo>) {
                // A success is posted only when the body is not null; with a null body no event is
                // posted at all.
                response.body()?.let {
                    EventBus.getDefault().post(DataManagerEvent("data_single_taltazo_updated_success", it))
                }
            }

            override fun handleFailure(call: Call<TaltaZo>, t: Throwable) {
                EventBus.getDefault().post(DataManagerEvent("data_single_taltazo_updated_failure", t.message))
            }
        })
    }

    fun blockTaltazo(taltazoId: String) {
        // The response body is not read; only the outcome is posted, with no payload on success.
        httpApiService.blockTaltazo(taltazoId).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                post("taltazo_block_success")
            }

            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                post("taltazo_block_failure", t.message)
            }
        })
    }

    fun unblockTaltazo(taltazoId: String) {
        // As with blocking, only the outcome is posted and the body is ignored.
        httpApiService.unblockTaltazo(taltazoId).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                post("taltazo_unblock_success")
            }

            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                post("taltazo_unblock_failure", t.message)
            }
        })
    }

    /** Confirms receipt of a dispatched tag. */
    fun confirmTaltazo(taltazoId: String) {
        httpApiService.confirmTaltazo(taltazoId).enqueue(object : RetrofitCallback<TaltazoResponse>() {
            override fun handleSuccess(call: Call<TaltazoResponse>, response: Response<TaltazoResponse>) {
                // The body is posted as received and may be null.
                EventBus.getDefault().post(DataManagerEvent("data_single_taltazo_confirm_success", response.body()))
            }

            override fun handleFailure(call: Call<TaltazoResponse>, t: Throwable) {
                EventBus.getDefault().post(DataManagerEvent("data_single_taltazo_confirm_failure", t.message))
            }
        })
    }

    /** One page of the tag's transactions, [startIndex, endIndex). */
    fun getTaltazoTransactions(taltazoId: String?, startIndex: Int, endIndex: Int) {
        httpApiService.getTaltazoTransactions(taltazoId, startIndex, endIndex)
            .enqueue(object : RetrofitCallback<List<NewPassbookData>>() {
                override fun handleSuccess(call: Call<List<NewPassbookData>>, response: Response<List<NewPassbookData>>) {
                    // A null body becomes an empty list, so a success always carries a list.
                    post("taltazo_transaction_fetch_success", response.body() ?: emptyList<NewPassbookData>())
                }

                override fun handleFailure(call: Call<List<NewPassbookData>>, t: Throwable) {
                    post("taltazo_transaction_fetch_failure", t.message)
                }
            })
    }

    /** Success only when the certificate exists; otherwise the caller offers to apply for one. */
    fun getTaltazoCertiExists(taltazoId: String?) {
        httpApiService.checkTaltazoCertificateExists(taltazoId).enqueue(object : RetrofitCallback<TaltazoCertiExists>() {
            override fun handleSuccess(call: Call<TaltazoCertiExists>, response: Response<TaltazoCertiExists>) {
                val body = response.body()
                // Only exists == true is a success. A body with exists false or null, or no body
                // at all, posts FAILURE with the server's message or "". A body with exists false
                // and message "Not issued" posts FAILURE with "Not issued". A network failure
                // posts the same FAILURE message with t.message, so only the payload tells these
                // cases apart.
                if (body?.exists == true) {
                    post("TALTAZO_CERTI_EXISTS_SUCCESS", body)
                } else {
                    post("TALTAZO_CERTI_EXISTS_FAILURE", body?.message ?: "")
                }
            }

            override fun handleFailure(call: Call<TaltazoCertiExists>, t: Throwable) {
                post("TALTAZO_CERTI_EXISTS_FAILURE", t.message)
            }
        })
    }

    fun getTaltazoCertiUserDetails(taltazoId: String?) {
        httpApiService.getTaltazoCertificateUserDetails(taltazoId)
            .enqueue(object : RetrofitCallback<FastCertficateUserDetails>() {
                override fun handleSuccess(call: Call<FastCertficateUserDetails>, response: Response<FastCertficateUserDetails>) {
                    // The details body is posted as received and may be null.
                    post("TALTAZO_CERTI_USER_SUCCESS", response.body())
                }

                override fun handleFailure(call: Call<FastCertficateUserDetails>, t: Throwable) {
                    post("TALTAZO_CERTI_USER_FAILURE", t.message)
                }
            })
    }

    /**
     * Fetches the certificate's link. The detail screen downloads it on DOWNLOAD_URL_SUCCESS; the
     * certificate form closes on DOWNLOAD_SUCCESS, posted once the link is handed over.
     */
    fun getTaltazoCertiDownload(taltazoId: String?) {
        httpApiService.downloadTaltazoCertificate(taltazoId)
            .enqueue(object : RetrofitCallback<TaltazoCertiDownloadResponse>() {
                override fun handleSuccess(call: Call<TaltazoCertiDownloadResponse>, response: Response<TaltazoCertiDownloadResponse>) {
                    // Posted first, so the detail screen gets the link before the certificate form
                    // closes on the next message.
                    post("TALTAZO_CERTI_DOWNLOAD_URL_SUCCESS", response.body())
                    // Carries the same body as the message before it. Failure has no counterpart,
                    // so on failure only URL_FAILURE is posted.
                    post("TALTAZO_CERTI_DOWNLOAD_SUCCESS", response.body())
                }

                override fun handleFailure(call: Call<TaltazoCertiDownloadResponse>, t: Throwable) {
                    post("TALTAZO_CERTI_DOWNLOAD_URL_FAILURE", t.message)
                }
            })
    }

    fun getTaltazoCertiGenerate(taltazoId: String, taltazoGenerateCerti: TaltazoGenerateCerti) {
        httpApiService.generateTaltazoCertificate(taltazoId, taltazoGenerateCerti)
            .enqueue(object : RetrofitCallback<SuccessMessageResponse>() {
                override fun handleSuccess(call: Call<SuccessMessageResponse>, response: Response<SuccessMessageResponse>) {
                    // The body is posted as received, which may be null.
                    post("TALTAZO_CERTI_GENERATE_SUCCESS", response.body())
                }

                override fun handleFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
                    post("TALTAZO_CERTI_GENERATE_FAILURE", t.message)
                }
            })
    }

    /**
     * Gives each call its own LiveData, which receives one Resource exactly once. Observers of an
     * earlier call never see later results, and an observer that attaches late still gets the
     * value already posted.
     */
    private fun <T> enqueueToLiveData(call: Call<T>): MutableLiveData<Resource<T?>> {
        val liveData = MutableLiveData<Resource<T?>>()
        call.enqueue(object : RetrofitCallback<T>() {
            override fun handleSuccess(call: Call<T>, response: Response<T>) {
                // The body may be null, which is why the type is T?; a success can carry null
                // data.
                liveData.postValue(Resource<T?>().apply { success(response.body()) })
            }

            override fun handleFailure(call: Call<T>, t: Throwable) {
                liveData.postValue(Resource<T?>().apply { error(t) })
            }
        })
        return liveData
    }

    /** Saved delivery addresses of the user. */
    fun getAddressList(): LiveData<Resource<List<DeliveryAddressModel?>?>> {
        // Follows the same pattern as enqueueToLiveData, with the list and its items typed as
        // nullable.
        val liveData = MutableLiveData<Resource<List<DeliveryAddressModel?>?>>()
        httpApiService.getDeliveryAddresses().enqueue(object : RetrofitCallback<List<DeliveryAddressModel>>() {
            override fun handleSuccess(call: Call<List<DeliveryAddressModel>>, response: Response<List<DeliveryAddressModel>>) {
                liveData.postValue(Resource<List<DeliveryAddressModel?>?>().apply { success(response.body()) })
            }

            override fun handleFailure(call: Call<List<DeliveryAddressModel>>, t: Throwable) {
                liveData.postValue(Resource<List<DeliveryAddressModel?>?>().apply { error(t) })
            }
        })
        return liveData
    }

    /** The NPCI vehicle classes a toll tag can be bought for. */
    fun getNpciClassList(): LiveData<Resource<List<NPCIClassModel>>> {
        val liveData = MutableLiveData<Resource<List<NPCIClassModel>>>()
        httpApiService.getNpciClasses().enqueue(object : RetrofitCallback<List<NPCIClassModel>>() {
            override fun handleSuccess(call: Call<List<NPCIClassModel>>, response: Response<List<NPCIClassModel>>) {
                // response.body() may be null, so a success can arrive with null data.
                liveData.postValue(Resource<List<NPCIClassModel>>().apply { success(response.body()) })
            }

            override fun handleFailure(call: Call<List<NPCIClassModel>>, t: Throwable) {
                liveData.postValue(Resource<List<NPCIClassModel>>().apply { error(t) })
            }
        })
        return liveData
    }

    /**
     * Requests toll tags for several vehicles at once; the answer (ids of the tags created, per
     * vehicle number) goes to TaltaZoDataManager, which gives its placeholders those ids.
     */
    fun createBulkApplications(vehicleNumbers: List<String>) {
        httpApiService.createTaltazoApplicationsBulk(vehicleNumbers).enqueue(object : RetrofitCallback<TaltazoBulkResponse>() {
            override fun handleSuccess(call: Call<TaltazoBulkResponse>, response: Response<TaltazoBulkResponse>) {
                // The bulk answer is posted as received, which may be null, for the data manager
                // to match against the vehicle numbers.
                EventBus.getDefault().post(DataManagerEvent("taltazo_bulk_request_success", response.body()))
            }

            override fun handleFailure(call: Call<TaltazoBulkResponse>, t: Throwable) {
                EventBus.getDefault().post(DataManagerEvent("taltazo_bulk_request_failure", t.message))
            }
        })
    }

    /** Legacy application form; the result is posted as "taltazo_apply_success" / "taltazo_apply_failure". */
    fun applyTaltazo(taltazoId: String, application: SendTaltazoApplication) {
        httpApiService.updateTaltazo(taltazoId, application).enqueue(object : RetrofitCallback<ResponseBody>() {
            // The body is not read; only the outcome is posted.
            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                post("taltazo_apply_success")
            }

            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                post("taltazo_apply_failure", t.message)
            }
        })
    }

    /** Existing toll-tag application of a vehicle number, if any. */
    fun getTaltazoApplicationStatus(vehicleNumber: String): LiveData<Resource<TaltazoVehicleApplicationStatusModel?>> =
        enqueueToLiveData(httpApiService.getTaltazoApplicationStatus(vehicleNumber))

    /** New application with RC images. */
    fun postTaltazoApplication(
        fields: Map<String, RequestBody>,
        attachments: List<MultipartBody.Part>
    ): LiveData<Resource<TaltazoApplicationResponse?>> =
        enqueueToLiveData(httpApiService.createTaltazoPayment(fields, attachments))

    /** Edit of an application: RC images to delete, then new RC images. */
    fun updateTaltazoApplication(
        fields: Map<String, RequestBody>,
        deletedImageParts: List<MultipartBody.Part>,
        attachments: List<MultipartBody.Part>
    ): LiveData<Resource<TaltazoApplicationResponse?>> =
        enqueueToLiveData(httpApiService.updateTaltazoPayment(fields, deletedImageParts, attachments))

    /** Saves a new delivery address; the answer carries the stored address. */
    fun addDeliveryAddress(request: DeliveryAddressRequest): LiveData<Resource<DeliveryAddressModel?>> =
        enqueueAddress(httpApiService.createDeliveryAddress(request))

    /** Changes a saved delivery address; the answer carries the stored address. */
    fun updateDeliveryAddress(request: DeliveryAddressRequest, addressId: Int): LiveData<Resource<DeliveryAddressModel?>> =
        enqueueAddress(httpApiService.updateDeliveryAddress(addressId, request))

    /**
     * Unwraps the address from the DeliveryAddressResponse. A null body or a null address gives a
     * success with null data, so callers must check the data as well as the status.
     */
    private fun enqueueAddress(call: Call<DeliveryAddressResponse>): LiveData<Resource<DeliveryAddressModel?>> {
        val liveData = MutableLiveData<Resource<DeliveryAddressModel?>>()
        call.enqueue(object : RetrofitCallback<DeliveryAddressResponse>() {
            override fun handleSuccess(call: Call<DeliveryAddressResponse>, response: Response<DeliveryAddressResponse>) {
                liveData.postValue(Resource<DeliveryAddressModel?>().apply { success(response.body()?.address) })
            }

            override fun handleFailure(call: Call<DeliveryAddressResponse>, t: Throwable) {
                liveData.postValue(Resource<DeliveryAddressModel?>().apply { error(t) })
            }
        })
        return liveData
    }
}
