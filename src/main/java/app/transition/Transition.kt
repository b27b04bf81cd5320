package app.transition

import coil.request.ImageResult
import coil.transition.TransitionTarget

/**
 * An interface for the transition between displaying a [Drawable] and an [ImageResult].
 */
interface Transition {

    /**
     * Begin this transition.
     *
     * @param target The [TransitionTarget] that receives the drawable of the [result].
     * @param result The [SuccessResult] or [ErrorResult] result that is loaded into the [target].
     */
    suspend fun transition(target: TransitionTarget, result: ImageResult)

    companion object {
        // Shared instance for when no animation is wanted: the result's drawable is set on the
        // target at once.
        @JvmField val NONE: Transition = NoneTransition
    }
}
