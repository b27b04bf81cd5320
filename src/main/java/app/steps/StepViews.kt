/*
 * Groups the icon, label and optional progress bar of one step with its progress animator.
 */
package app.steps

import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class StepViews(
    val iconView: ImageView,
    val labelView: TextView,
    val progress: ProgressBar?,
    private var progressAnimator: ValueAnimator
) {

    /**
     * Replaces the animator that was passed in through the constructor.
     */
    fun setAnimator(animator: ValueAnimator) {
        progressAnimator = animator
    }
}
