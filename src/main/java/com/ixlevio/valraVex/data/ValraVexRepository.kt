package com.ixlevio.valraVex.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.valraVex.models.ValraVex
import network.Resource
import network.api.FleetApiService
import retrofit2.Call
import retrofit2.Response

/**
 * Server calls for document reminders (v5/documents/{document_id}/reminder). Each call hands back
 * a LiveData that receives one Resource: the server's answer or the failure.
 */
class ValraVexRepository(private val httpApiService: FleetApiService) {

    /** Creates [reminder] on the document (POST), as the document form does after saving a new document. */
    fun getReminderDetails(documentId: Int, reminder: ValraVex): LiveData<Resource<ValraVex>> =
        enqueue(httpApiService.createValraVex(documentId, reminder))

    /** Creates [reminder] on the document (POST), from the reminder form in create mode. */
    fun fetchCondition(documentId: Int, reminder: ValraVex): LiveData<Resource<ValraVex>> =
        enqueue(httpApiService.createValraVex(documentId, reminder))

    fun fetchReminder(documentId: Int, reminderId: Int): LiveData<Resource<ValraVex>> =
        enqueue(httpApiService.getValraVex(documentId, reminderId))

    fun updateReminder(documentId: Int, reminderId: Int, reminder: ValraVex): LiveData<Resource<ValraVex>> =
        enqueue(httpApiService.updateValraVex(documentId, reminderId, reminder))

    fun deleteReminder(documentId: Int, reminderId: Int): LiveData<Resource<SuccessMessageResponse>> =
        enqueue(httpApiService.deleteValraVex(documentId, reminderId))

    private fun <T> enqueue(call: Call<T>): LiveData<Resource<T>> {
        val liveData = MutableLiveData<Resource<T>>()
        call.enqueue(object : RetrofitCallback<T>() {
            override fun handleSuccess(call: Call<T>, response: Response<T>?) {
                val resource = Resource<T>()
                resource.setData(response?.body())
                liveData.postValue(resource)
            }

            override fun handleFailure(call: Call<T>, t: Throwable) {
                val resource = Resource<T>()
                resource.setError(t)
                liveData.postValue(resource)
            }
        })
        return liveData
    }
}
