/*
 * Fetches the languages the server offers into a LiveData, and sends the app's saved language to
 * the account. Both requests are enqueued, so each method returns at once and its RetrofitCallback
 * handler runs later. Only the language list reaches callers, through the returned LiveData; the
 * language update's outcome is only logged.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.AppLogger
import app.util.LocaleHelper
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.language.model.LanguageResponseModel
import com.ixlevio.language.model.UserLanguageModel
import com.ixlevio.network.http.RetrofitCallback
import network.Resource
import network.api.FleetApiService
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/** The app languages the server offers, and the account's chosen one. */
class LanguageRepository(private val httpApiService: FleetApiService) {

    /** Posts one Resource: the list on success, the throwable on failure. */
    fun getLanguages(): LiveData<Resource<List<LanguageResponseModel>>> {
        // A new LiveData for each call, so each caller observes only its own request; it holds no
        // value until a handler posts one.
        val languages = MutableLiveData<Resource<List<LanguageResponseModel>>>()
        httpApiService.getLocales().enqueue(object : RetrofitCallback<List<LanguageResponseModel>>() {
            override fun handleSuccess(
                call: Call<List<LanguageResponseModel>>,
                response: Response<List<LanguageResponseModel>>,
            ) {
                // postValue works from whichever thread runs the handler; a null response body is
                // passed to success unchanged.
                languages.postValue(Resource<List<LanguageResponseModel>>().apply { success(response.body()) })
            }

            override fun handleFailure(call: Call<List<LanguageResponseModel>>, t: Throwable) {
                languages.postValue(Resource<List<LanguageResponseModel>>().apply { error(t) })
            }
        })
        return languages
    }

    /** Sends the language LocaleHelper has saved for the app to the account. */
    fun saveSelectedLanguage() {
        // The language is read once here, so both log lines name the value that was actually sent.
        val language = LocaleHelper.readSavedLanguage(LocoApplication.getInstance())
        httpApiService.updateUserLanguage(UserLanguageModel(language)).enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                AppLogger.logInfo("user language saved: $language")
            }

            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                AppLogger.logError("user language not saved: ${t.message}")
            }
        })
    }
}
