package interactor

/**
 * A card request a settings control starts: its request type and the messages shown while it runs and when it
 * cannot be made. Built with [CardDetailInteractorBuilder].
 */
class CardDetailInteractor(
    private val requestType: String?,
    private val errorMessage: String?,
    private val progressMessage: String?,
) {
    fun getRequestType(): String? = requestType

    fun getErrorMessage(): String? = errorMessage

    fun getProgressMessage(): String? = progressMessage
}
