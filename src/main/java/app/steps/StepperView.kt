package app.steps

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlevio.R

/**
 * The step header of multi-step forms: one icon and label per step, with a progress bar between
 * neighbours. The current step and those before it show as reached; [expand] moves one step on,
 * [collapse] one step back.
 */
class StepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val steps = ArrayList<StepData>()
    private val stepViews = ArrayList<StepViews>()
    /** The step now shown (0 is the first); also read as [getCurrentStep]. */
    @get:JvmName("currentStepIndex")
    var currentStep = 0
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setList(stepDataList: List<StepData>) {
        removeAllViews()
        steps.clear()
        stepViews.clear()
        steps.addAll(stepDataList)
        currentStep = 0
        stepDataList.forEachIndexed { index, step ->
            val column = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
            }
            val icon = ImageView(context)
            val label = TextView(context).apply { text = step.name }
            column.addView(icon)
            column.addView(label)
            addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            val progress = if (index < stepDataList.size - 1) {
                ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                    max = 100
                    progress = 0
                }.also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
            } else null
            stepViews.add(StepViews(icon, label, progress, ValueAnimator.ofInt(0, 100)))
        }
        render()
    }

    fun getCurrentStep(): Int = currentStep

    /** Moves to the next step, filling the bar that leads to it. */
    fun expand() {
        if (currentStep >= steps.size - 1) return
        animateProgress(stepViews[currentStep], 0, 100)
        currentStep++
        render()
    }

    /** Goes back to the previous step, emptying the bar that led to the current one. */
    fun collapse() {
        if (currentStep <= 0) return
        currentStep--
        animateProgress(stepViews[currentStep], 100, 0)
        render()
    }

    fun moveToPreviousStep() = collapse()

    fun stepBack() = collapse()

    fun reset() {
        currentStep = 0
        stepViews.forEach { it.progress?.progress = 0 }
        render()
    }

    private fun animateProgress(views: StepViews, from: Int, to: Int) {
        val bar = views.progress ?: return
        val animator = ValueAnimator.ofInt(from, to).apply {
            addUpdateListener { bar.progress = it.animatedValue as Int }
        }
        views.setAnimator(animator)
        animator.start()
    }

    private fun render() {
        stepViews.forEachIndexed { index, views ->
            val reached = index <= currentStep
            views.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (reached) R.drawable.ic_step_reached else R.drawable.ic_step_pending
                )
            )
            views.labelView.setTypeface(null, if (index == currentStep) Typeface.BOLD else Typeface.NORMAL)
            if (index < currentStep) views.progress?.progress = 100
        }
    }
}
