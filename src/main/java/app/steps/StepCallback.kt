/*
 * Callback for step changes and for moving to the next step.
 */
package app.steps

interface StepCallback {
    fun onStepChanged(step: Int)
    fun onNext()
}
