/*
 * Starts coroutine blocks undispatched, so the first step runs synchronously in the calling thread
 * instead of being queued on a dispatcher. The two start methods install the completion context's
 * thread-context elements around that first step. Afterwards they either resume the completion
 * with the immediate value or failure, or leave the resume to the block if it suspended.
 * undispatchedResult does the same for a ScopeCoroutine that is its own continuation, turning the
 * immediate outcome into its completion state.
 */
package app.coroutines

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

internal object UndispatchedCoroutines {

    // Runs the block right away in the caller's thread, with the completion's thread context installed
    @PublishedApi
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    internal fun <T> startCoroutineUndispatched(block: suspend () -> T, completion: Continuation<T>) {
        // Debug probes may wrap the completion, and it is this wrapper that gets resumed.
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(actualCompletion)
            } finally {
                // Restoring in finally means a throwing block does not leave the thread holding
                // the coroutine's context.
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A throw before the first suspension fails the completion, and the return prevents a
            // second resume below.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // If the block suspended, it resumes the completion itself later, so nothing is done here.
        if (result !== COROUTINE_SUSPENDED)
            actualCompletion.resumeWith(Result.success(result as T))
    }

    @PublishedApi
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    internal fun <R, T> startCoroutineUndispatchedWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        if (result !== COROUTINE_SUSPENDED)
            actualCompletion.resumeWith(Result.success(result as T))
    }

    // Returns the block's result, COROUTINE_SUSPENDED while children are still running, or throws its failure
    @PublishedApi
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    internal fun <T, R> ScopeCoroutine<in T>.undispatchedResult(receiver: R, block: suspend R.() -> T): Any? {
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, this)
        } catch (e: Throwable) {
            // A thrown exception becomes a failed state, so it takes the same completion path as a
            // returned value.
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = makeCompletingOnce(result)
        // The result is recorded but children are still active, so the scope finishes only when
        // they do.
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) {
            // The stack trace is recovered against the caller's continuation before the failure is
            // rethrown.
            throw recoverStackTrace(state.cause, uCont)
        }
        return state.unboxState()
    }
}
