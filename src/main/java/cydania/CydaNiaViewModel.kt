/*
 * Decides which URL the web screen loads and publishes it through urlLiveData. Dependencies are
 * injected in init. postUrl takes the given URL or the remote-config default, and adds the user's
 * auth token only to URLs on the default host that do not already carry one.
 */
package cydania

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.util.UserSession
import config.RemoteConfig
import javax.inject.Inject
import prefs.PrefsStore
import dagger.Lazy

class CydaNiaViewModel : ViewModel() {
    @Inject
    lateinit var configProvider: Lazy<PrefsStore>

    @Inject
    lateinit var activityNavigator: IntentNavigator

    private val defaultUrl: String = RemoteConfig.getInstance().getCydaNiaUrl().orEmpty()
    private val authKeyParam: String = "authKey"
    val urlLiveData: MutableLiveData<String> = MutableLiveData()

    init {
        AppComponent
            .getInstance()
            .getComponent().inject(this)
    }

    private fun hasAuthKey(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.getQueryParameter(authKeyParam) != null
    }

    private fun isDefaultHost(url: String): Boolean {
        // A URL with no parsable host, or a default URL with none, counts as not being on the
        // default host.
        val host = Uri.parse(url.trim()).host ?: return false
        val defaultHost = Uri.parse(defaultUrl.trim()).host ?: return false
        return host.equals(defaultHost, ignoreCase = true)
    }

    // Falls back to the default URL and appends the auth key when it is missing
    // and the URL points to the host of the default URL.
    fun postUrl(url: String?) {
        val validUrl = if (url.isNullOrEmpty()) {
            defaultUrl
        } else {
            url
        }

        if (hasAuthKey(validUrl) || !isDefaultHost(validUrl)) {
            urlLiveData.postValue(validUrl)
        } else {
            // Example: a default-host URL with no query gets '?authKey=' plus the token, while one
            // that already has a query gets '&authKey=' instead.
            urlLiveData.postValue(
                "${validUrl.trim()}${if (validUrl.contains('?')) "&" else "?"}$authKeyParam=${UserSession.getAuthToken()}"
            )
        }
    }
}
