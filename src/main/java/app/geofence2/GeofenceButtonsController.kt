/*
 * Wires the add and edit floating buttons to the navigator, and toggles the progress bars, the
 * empty label, the offline bar and button visibility in response to GeofenceEvent messages.
 * Injection runs in the constructor before the click listeners are set. release must be called to
 * unregister from the bus.
 */
package app.geofence2

import analytics.Analytics2
import app.binding.GeofenceListBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.setVisible
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import app.geofence.GeofenceController
import geofencing.GeofenceEvent
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager

class GeofenceButtonsController(private val binding: GeofenceListBinding, private val dataFactory: GeofenceController) {

    init {
        AppComponent.getInstance().getComponent().inject(this)
        registerEventBus(this)
        setupClickListeners()
    }

    @Inject
    lateinit var activityNavigator: IntentNavigator

    private fun setupAddButton() {
        binding.fabAddGeofence.setOnClickListener {
            Analytics2.logEvent("Geofence_Create")
            activityNavigator.openAddEditGeofence(null, R.string.title_add_geofence)
        }
    }

    private fun setupEditButton() {
        binding.editGeofence.setOnClickListener {
            Analytics2.logEvent("Geofence_Edit_Geofence")
            // If no geofence is selected, the tap is still logged but nothing opens.
            val selectedGeofence = dataFactory.selectedGeofence()
            selectedGeofence?.also {
                activityNavigator.openAddEditGeofence(it, R.string.edit_geofence)
            }
        }
    }

    private fun setupClickListeners() {
        setupAddButton()
        setupEditButton()
    }

    fun release() {
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvents(geofenceEvent: GeofenceEvent) {
        // Unknown messages are ignored, so the same event can also reach the other controllers.
        // show_add_button and show_edit_button show a button only when geofencesPermissions is
        // non-null and writable; a null value passes false, so the button is not shown.
        // hide_progress hides both the centre and bottom bars.
        when (geofenceEvent.message) {
            "show_label_no_geofence" -> binding.swipeContainer.label.show()
            "hide_label_no_geofence" -> binding.swipeContainer.label.hide()
            "show_center_progress" -> binding.progressBarCenter.show()
            "show_bottom_progress" -> binding.progressBarBottom.show()
            "hide_progress" -> binding.progressBarCenter.hide().also { binding.progressBarBottom.hide() }
            "internet_available" -> binding.internetBar.hide()
            "internet_unavailable" -> binding.internetBar.show()
            "show_add_button" -> binding.fabAddGeofence.setVisible(PermissionsManager.geofencesPermissions?.isWritable == true)
            "show_edit_button" -> binding.editGeofence.setVisible(PermissionsManager.geofencesPermissions?.isWritable == true)
            "hide_add_button" -> binding.fabAddGeofence.hide()
            "hide_edit_button" -> binding.editGeofence.hide()
        }
    }
}
