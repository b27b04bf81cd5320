/*
 * Fetches support-issue data for a vehicle from the fleet API and exposes each result as LiveData
 * holding a Resource. Issue categories and issue submission use asynchronous Retrofit callbacks
 * that fill one Resource and post it. The existing-issues list is paged synchronously on an IO
 * coroutine and posted once when paging ends. Methods that take a vehicle id return null without
 * sending any request when the id is null, so callers must handle a null LiveData.
 */
package report.issues

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.reportIssue.models.ExistingIssuesModel
import com.ixlevio.reportIssue.models.SelectIssuesModel
import network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.api.FleetApiService
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response

/**
 * Turns a null list into an error Resource with a fixed server-error message, and any non-null
 * list, even an empty one, into a success.
 */
private fun List<ExistingIssuesModel>?.wrapIssues(): Resource<List<ExistingIssuesModel>> =
    if (this == null) Resource<List<ExistingIssuesModel>>().apply { error(Throwable("Server Error")) }
    else Resource<List<ExistingIssuesModel>>().apply { success(this@wrapIssues) }

class IssuesRepository(private val httpApiService: FleetApiService) {

    fun getSelectIssues(vehicleId: Long?): LiveData<Resource<List<SelectIssuesModel>>>? {
        vehicleId?.let {
            val liveData = MutableLiveData<Resource<List<SelectIssuesModel>>>()
            val resource = Resource<List<SelectIssuesModel>>()
            httpApiService.getSupportIssueCategories(it).enqueue(object : RetrofitCallback<List<SelectIssuesModel>>() {
                override fun handleSuccess(call: Call<List<SelectIssuesModel>>, response: Response<List<SelectIssuesModel>>?) {
                    // The body may be null and is handed to success unchanged.
                    resource.success(response?.body())
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<List<SelectIssuesModel>>, t: Throwable) {
                    resource.error(t)
                    liveData.postValue(resource)
                }
            })
            return liveData
        }
        return null
    }
    fun getExistingIssuesForVehicle(vehicleId: Long?): LiveData<Resource<List<ExistingIssuesModel>>>? {
        vehicleId?.let {
            val liveData = MutableLiveData<Resource<List<ExistingIssuesModel>>>()
            // This runs on a new IO scope that is not tied to any lifecycle, so postValue is used
            // to hand results to the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                val issueList = ArrayList<ExistingIssuesModel>()
                var offset = 0
                var limit = 15
                var shouldContinue = true
                // Keep fetching while full pages of 15 come back
                while (shouldContinue) {
                    val response = try {
                        // A blocking execute is allowed here because the loop runs off the main
                        // thread. A thrown exception posts an error and stops paging, with nothing
                        // else posted.
                        getApiService().getSupportIssues(vehicleId, offset, limit).execute()
                    } catch (e: Exception) {
                        liveData.postValue(Resource<List<ExistingIssuesModel>>().apply { error(e) })
                        break
                    }
                    if (response.isSuccessful) {
                        val responseList = response.body()
                        if (responseList.isNullOrEmpty()) {
                            liveData.postValue(issueList.wrapIssues())
                        } else {
                            // Paging works like this: requests go out with offset 0 and limit 15,
                            // then offset 15 and limit 30, then offset 30 and limit 45, for as
                            // long as each page holds at least 15 items. A shorter or empty page
                            // ends the loop and posts everything gathered so far.
                            if (responseList.size >= 15) {
                                issueList.addAll(responseList)
                                offset = limit
                                limit += 15
                                continue
                            } else {
                                issueList.addAll(responseList)
                                liveData.postValue(issueList.wrapIssues())
                            }
                        }
                    } else {
                        // A non-successful HTTP status posts an error and drops any pages already
                        // gathered.
                        liveData.postValue(null.wrapIssues())
                    }
                    shouldContinue = false
                }
            }
            return liveData
        }
        return null
    }

    fun submitParts(partMap: HashMap<String, RequestBody?>, parts: ArrayList<MultipartBody.Part>): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        val resource = Resource<Boolean>()
        httpApiService.createSupportIssueWithAttachments(partMap, parts)
            .enqueue(object : RetrofitCallback<SuccessMessageResponse>() {
                override fun handleSuccess(call: Call<SuccessMessageResponse>, response: Response<SuccessMessageResponse>?) {
                    // Success is reported as true whatever the response body holds.
                    resource.success(true)
                    liveData.postValue(resource)
                }

                override fun handleFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
                    resource.error(t)
                    liveData.postValue(resource)
                }
            })
        return liveData
    }

    fun getApiService(): FleetApiService = httpApiService
}
