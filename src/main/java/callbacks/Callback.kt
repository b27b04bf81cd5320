package callbacks

/**
 * Told that a piece of work has finished. Callers name the signal in their own words (run,
 * onFinish, onSuccess, invoke), all of which mean onComplete.
 */
fun interface Callback {
    fun onComplete()

    fun run() = onComplete()

    fun onFinish() = onComplete()

    fun onSuccess() = onComplete()

    operator fun invoke() = onComplete()
}
