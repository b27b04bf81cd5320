package interpolator

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.exp

/**
 * A bounce that settles: an oscillation at [frequency] whose swing dies away with [amplitude]
 * (a larger amplitude bounces longer), ending at 1.
 */
class BounceInterpolator(private val amplitude: Double, private val frequency: Double) : Interpolator {
    override fun getInterpolation(time: Float): Float =
        (-1 * exp(-time / amplitude) * cos(frequency * time) + 1).toFloat()
}
