package app.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.language.model.LanguageResponseModel
import network.Resource
import app.repository.LanguageRepository
import app.di.component.AppComponent
import javax.inject.Inject

/**
 * selectedLanguage is recomputed on each read and is null when no code matches, including before
 * languages load; languagesLiveData asks the repository again on every read.
 */
class LanguageViewModel : ViewModel() {

    // Stored list of languages
    var languages: List<LanguageResponseModel> = emptyList()

    // Code of the selected language
    var selectedLanguageCode: String? = null

    // Enables "Save" button only when user selects different language
    val saveEnabled = MutableLiveData(false)

    @Inject
    lateinit var languageRepository: LanguageRepository

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    // Current selected language object
    val selectedLanguage: LanguageResponseModel?
        get() = languages.find { it.languageCode == selectedLanguageCode }

    // Fetches language list from repository
    val languagesLiveData: LiveData<Resource<List<LanguageResponseModel>>>
        get() = languageRepository.getLanguages()

    // Saves chosen language through the repository
    fun persistLanguage() {
        languageRepository.saveSelectedLanguage()
    }
}
