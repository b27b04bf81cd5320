/*
 * Starts coroutines through their interceptor with cancellable resumption and routes any exception
 * thrown during start-up to a continuation. Each start method resumes an intercepted continuation
 * with Unit, so the first step runs wherever the interceptor sends it. If that throws,
 * resumeWithException fails the given continuation and then rethrows, so both the continuation and
 * the caller see the error.
 */
package app.coroutines

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

internal object CoroutineStarter {

    @PublishedApi
    internal fun resumeWithException(continuation: Continuation<*>, e: Throwable) {
        return internalResumeWithException(continuation, e)
    }

    // Hands the failure to the continuation and still rethrows it to the caller
    private fun internalResumeWithException(continuation: Continuation<*>, e: Throwable) {
        continuation.resumeWith(Result.failure(e))
        throw e
    }

    @PublishedApi
    internal fun startCoroutineWithUnit(completion: Continuation<Unit>, fallback: Continuation<*>) {
        try {
            completion.intercepted().resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            // The fallback, not the completion, receives the failure here.
            resumeWithException(fallback, e)
        }
    }

    @PublishedApi
    internal fun <T> startCoroutineFromBlock(block: suspend () -> T, completion: Continuation<T>) {
        try {
            // The coroutine is created unintercepted, and intercepted then wraps it in the
            // context's dispatcher before the first resume.
            block
                .createCoroutineUnintercepted(completion)
                .intercepted()
                .resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }
    @PublishedApi
    internal fun <R, T> startCoroutineWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
    ) {
        try {
            block
                .createCoroutineUnintercepted(receiver, completion)
                .intercepted()
                .resumeCancellableWith(Result.success(Unit), onCancellation)
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }
}
