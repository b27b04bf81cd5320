package language

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.util.LocaleHelper
import com.ixlevio.common.application.LocoApplication

/**
 * The language the app shows its strings in. The translations are the app's own string
 * resources, so applying a language sets the locale of the application's resources.
 */
object LanguageStore {

    private var language: String? = null

    fun getLanguage(): String? = language

    fun setLanguage(languageTag: String?) {
        language = languageTag
    }

    /** Reads the saved language once, when none is set yet. */
    fun initialize(context: Context) {
        if (language == null) language = LocaleHelper.readSavedLanguage(context)
    }

    /** Activities use the platform delegate; the locale is set on the application resources. */
    fun wrapDelegate(activity: AppCompatActivity, delegate: AppCompatDelegate): AppCompatDelegate = delegate

    /** Applies the current language to the application's resources and tells the listener. */
    @Suppress("DEPRECATION")
    fun fetchTranslations(listener: LanguageListener) {
        val resources = try {
            LocoApplication.getContext().resources
        } catch (notStarted: RuntimeException) {
            listener.onFailure()
            return
        }
        val locale = LocaleHelper.getLocale()
        java.util.Locale.setDefault(locale)
        val configuration = Configuration(resources.configuration)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.setLocales(LocaleList(locale)) else configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        listener.onSuccess(false)
    }
}
