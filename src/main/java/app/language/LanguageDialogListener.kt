/*
 * Lets a host activity react when the user confirms a language change.
 */
package app.language

interface LanguageDialogListener {
    fun onLanguageConfirmed()
}
