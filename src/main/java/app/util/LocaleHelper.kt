/*
 * Keeps the user's chosen language code in an in-memory cache and in default shared preferences,
 * and passes it to LanguageStore, which loads translations. selectLanguage sets a "chosen" flag,
 * caches the code, saves it, sends an analytics event and then applies it. getSelectedLanguage
 * reads the cache first and falls back to preferences, which fills the cache. getLocale builds a
 * Locale from LanguageStore's current code, not from the cache.
 */
package app.util

import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import app.ui.colors.underscoreToDash
import com.ixlevio.common.application.LocoApplication
import java.util.Locale
import language.LanguageListener
import language.LanguageStore
import preferences.PreferenceStore

@Suppress("TooManyFunctions")
object LocaleHelper {

    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"
    /**
     * Null until selectLanguage or readSavedLanguage sets it. Once set, getSelectedLanguage stops
     * reading preferences for the rest of the process.
     */
    private var cachedLanguage: String? = null

    /**
     * selectLanguage: Set the language with language code to shared preference
     *
     * @param context given content.
     * @param languageString language code of language to select
     */
    fun selectLanguage(context: Context, languageString: String, callback: (() -> Unit)? = null) {
        // Stores a flag that a language was chosen. It goes to PreferenceStore, apart from the
        // shared-preference key that holds the code itself.
        PreferenceStore.getInstance().put("language_selected", true)
        cachedLanguage = languageString
        persistLanguage(context, languageString)
        applyLanguage(context, languageString, callback)
    }

    fun getSelectedLanguage(context: Context?): String? {
        val savedLanguage = cachedLanguage ?: readSavedLanguage(context)

        // The cache keeps the stored form. Only the value returned here goes through
        // underscoreToDash.
        return savedLanguage.underscoreToDash()
    }

    private fun getDefaultLanguage(): String {
        return "en"
    }

    fun readSavedLanguage(context: Context?): String {
        val defaultLanguage = getDefaultLanguage()
        // A null context gives "en" and leaves the cache unchanged.
        if (context == null) return defaultLanguage

        val resolvedLanguage =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, defaultLanguage)
                ?: defaultLanguage

        // A missing stored value also gives "en", and that fallback is cached as well, so later
        // reads return it without looking at preferences again.
        cachedLanguage = resolvedLanguage
        return resolvedLanguage
    }

    private fun persistLanguage(context: Context, languageString: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit {
            putString(SELECTED_LANGUAGE, languageString)
        }

        // The analytics event is sent only when LocoApplication.getInstance() is non-null. The
        // instance itself is not used.
        LocoApplication.getInstance()
            ?.let { _ ->
                ScreenTracker.trackEvent(
                    AnalyticsParams().addParam(
                        AnalyticsKeys.getLanguageKey(),
                        languageString
                    ),
                    ScreenTracker.Platform.FLURRY
                )
            }
    }

    /**
     * applyLanguage: Set the app language to selected language.
     *
     * @param context given content.
     * @param languageTag language code to set
     */
    fun applyLanguage(
        context: Context,
        languageTag: String,
        callback: (() -> Unit)?
    ) {
        AppLogger.logInfo("Success Phrase $languageTag")
        LanguageStore.setLanguage(languageTag)
        // LocaleCallback runs the caller's callback on both success and failure, so callers go on
        // either way. The outcome of the fetch is only logged.
        LanguageStore.fetchTranslations(LocaleCallback(callback))
    }

    class LocaleCallback(private val callback: (() -> Unit)? = null) :
        LanguageListener {

        override fun onSuccess(isError: Boolean) {
            AppLogger.logInfo("Success Phrase $isError")
            // Runs even when isError is true.
            callback?.invoke()
        }

        override fun onFailure() {
            AppLogger.logInfo("Phrase Failure")
            callback?.invoke()
        }
    }


    /**
     * getLocale: Provide the new Locale for the selected language
     */
    fun getLocale(): Locale {
        // Splits the current code on underscores. For example, "pt_BR" becomes Locale("pt", "BR")
        // and "hi" becomes Locale("hi", ""). A null code falls back to the language of Locale.UK
        // with an empty region. A dash form such as "pt-BR" is not split, so the whole string
        // becomes the language.
        val listener = LanguageStore.getLanguage()

        val local: Array<String>? = listener?.split("_")?.toTypedArray()


        var lang: String = Locale.UK.language
        var region = ""

        if (local != null) {
            if (local.isNotEmpty()) {
                lang = local[0]

                if (local.size > 1) {
                    region = local[1]
                }
            }
        }

        return Locale(lang, region)
    }
}
