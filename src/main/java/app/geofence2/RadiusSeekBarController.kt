package app.geofence2

import android.widget.SeekBar
import app.binding.GeofenceAddBinding
import com.ixlevio.R
import org.greenrobot.eventbus.EventBus
import geofencing.GeofenceEvent

/**
 * The radius seek bar of the add/edit geofence screen, in metres from [MIN_RADIUS] to
 * [MAX_RADIUS]. Each change by the user shows the value and posts "on_circle_radius_change" with
 * the radius, which redraws the circle.
 */
class RadiusSeekBarController(private val binding: GeofenceAddBinding) {

    private val listener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            showRadius()
            if (fromUser) EventBus.getDefault().post(GeofenceEvent("on_circle_radius_change", getRadius()))
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    init {
        binding.radiusSeekBar.max = MAX_RADIUS - MIN_RADIUS
        binding.radiusSeekBar.setOnSeekBarChangeListener(listener)
        showRadius()
    }

    fun getRadius(): Int = binding.radiusSeekBar.progress + MIN_RADIUS

    fun setRadius(radius: Int) {
        binding.radiusSeekBar.progress = radius.coerceIn(MIN_RADIUS, MAX_RADIUS) - MIN_RADIUS
        showRadius()
    }

    private fun showRadius() {
        val context = binding.root.context
        binding.radiusValue.text =
            context.getString(R.string.radius, getRadius().toString(), context.getString(R.string.metres))
    }

    fun release() {
        binding.radiusSeekBar.setOnSeekBarChangeListener(null)
    }

    companion object {
        const val MIN_RADIUS = 10
        const val MAX_RADIUS = 5000
    }
}
