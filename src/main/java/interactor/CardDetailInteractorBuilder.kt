/*
 * Collects the request type and two messages one setter at a time, each returning the builder so
 * calls chain, and build copies them into a new interactor.
 */
package interactor

/** Builds a [CardDetailInteractor] step by step. */
class CardDetailInteractorBuilder {
    /**
     * Any field never set stays null in the built interactor.
     */
    private var requestType: String? = null
    private var errorMessage: String? = null
    private var progressMessage: String? = null

    fun setRequestType(requestType: String): CardDetailInteractorBuilder = apply { this.requestType = requestType }

    fun setErrorMessage(errorMessage: String): CardDetailInteractorBuilder = apply { this.errorMessage = errorMessage }

    fun setProgressMessage(progressMessage: String): CardDetailInteractorBuilder = apply { this.progressMessage = progressMessage }

    fun build(): CardDetailInteractor = CardDetailInteractor(requestType, errorMessage, progressMessage)
}
