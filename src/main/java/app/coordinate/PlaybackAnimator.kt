package app.coordinate

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/**
 * Replays a route on the map: the holder's marker glides from point to point of [movements], and
 * after each point the holder's index is set to that point (the history player moves its seek bar
 * there). Reading the holder's index gives the playback speed value: each step takes
 * [STEP_MILLIS] times that value, so 1 is the fastest.
 */
class PlaybackAnimator(
    private var map: GoogleMap?,
    private val movements: List<PolyLineData>,
    private var holder: MapMarkerHolder?
) {
    private val handler = Handler(Looper.getMainLooper())
    private var animator: ValueAnimator? = null
    private var position = 0
    private var active = false
    private var paused = false

    /** True from the first start until playback ends or is stopped, also while paused. */
    fun isActive(): Boolean = active

    fun isPaused(): Boolean = paused

    /** Plays from the current point to the end. */
    fun start() {
        active = true
        paused = false
        nextStep()
    }

    /** Puts the marker on [start] and makes [index] (the point of [start]) the current point. */
    fun startSegment(start: PolyLineData, end: PolyLineData, index: Int) {
        cancelStep()
        position = index
        toLatLng(start)?.let { holder?.marker?.position = it }
    }

    fun pause() {
        paused = true
        cancelStep()
    }

    fun resume() {
        if (!active) return
        paused = false
        nextStep()
    }

    fun stop() {
        cancelStep()
        active = false
        paused = false
        position = 0
    }

    fun release() {
        stop()
        map = null
        holder = null
    }

    private fun cancelStep() {
        handler.removeCallbacksAndMessages(null)
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
    }

    private fun nextStep() {
        cancelStep()
        if (paused || !active) return
        if (position >= movements.size - 1) {
            active = false
            return
        }
        val from = toLatLng(movements[position])
        val to = toLatLng(movements[position + 1])
        val duration = STEP_MILLIS * (holder?.index ?: 1).coerceAtLeast(1)
        if (from == null || to == null) {
            handler.postDelayed({ onStepDone() }, duration)
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                val fraction = it.animatedFraction.toDouble()
                holder?.marker?.position = LatLng(
                    from.latitude + (to.latitude - from.latitude) * fraction,
                    from.longitude + (to.longitude - from.longitude) * fraction
                )
            }
            start()
        }
        handler.postDelayed({ onStepDone() }, duration)
        keepInView(to)
    }

    private fun onStepDone() {
        position++
        holder?.index = position
        nextStep()
    }

    private fun keepInView(latLng: LatLng) {
        val googleMap = map ?: return
        val bounds = googleMap.projection.visibleRegion.latLngBounds
        if (!bounds.contains(latLng)) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        }
    }

    private fun toLatLng(data: PolyLineData): LatLng? {
        val lat = data.latitude?.toDoubleOrNull() ?: return null
        val lng = data.longitude?.toDoubleOrNull() ?: return null
        return LatLng(lat, lng)
    }

    companion object {
        /** Duration of one step at speed value 1. */
        const val STEP_MILLIS = 20L
    }
}
