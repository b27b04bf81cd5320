/*
 * Implements a transition with no animation, handing the image result's drawable straight to the
 * target.
 */
package app.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.transition.TransitionTarget
import coil.request.SuccessResult

/** A [Transition] that immediately sets the drawable. */
object NoneTransition : Transition {
    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        // Success and error results go to the matching target callback; any other result does
        // nothing.
        if (result is SuccessResult) {
            target.onSuccess(result.drawable)
        } else if (result is ErrorResult) {
            target.onError(result.drawable)
        }
    }

    override fun toString(): String = "coil.transition.NoneTransition"
}
