package webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the address the in-app web page shows, so it survives a rotation. */
class GeneralWebViewModel : ViewModel() {
    private val url = MutableLiveData<String?>()

    val pageUrl: LiveData<String?> get() = url

    fun loadPage(url: String?) {
        this.url.value = url
    }
}
