package language

/** Told when applying a language has finished. */
interface LanguageListener {
    fun onSuccess(isError: Boolean)
    fun onFailure()
}
