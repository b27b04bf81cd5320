package app.appupdate

/** The answer of a fetch: its parsed body, or the failure's message. */
interface ResponseCallback<T> {
    fun onSuccess(response: T)
    fun onFailure(message: String)
}
