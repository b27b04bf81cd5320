/*
 * Drives a bottom sheet's expand and collapse from event-bus messages and reports each settled
 * state back on the same bus. The constructor sets up the behavior and callback and registers for
 * events, so release must be called to unregister. When the sheet settles, StateChangeCallback
 * posts show_add_button or hide_add_button, which GeofenceButtonsController handles.
 */
package app.geofence2

import android.view.View
import android.widget.LinearLayout
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.DimenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.common.widget.ImprovedBottomSheetBehavior
import org.greenrobot.eventbus.EventBus
import geofencing.GeofenceEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomSheetController(private val bottomSheet: LinearLayout) {

    /**
     * 230 dp, converted to pixels once at construction.
     */
    private val peekHeight: Int = DimenUtils.dpToPx(230f)
    private lateinit var bottomSheetBehavior: ImprovedBottomSheetBehavior<LinearLayout>

    init {
        setupBehavior()
        registerEventBus(this)
    }

    private fun setupBehavior() {
        bottomSheetBehavior = ImprovedBottomSheetBehavior.from(bottomSheet)

        // Set through post so it runs later on the view's message queue, not inside the
        // constructor.
        bottomSheet.post { applyPeekHeight() }
        bottomSheetBehavior.setBottomSheetCallback(StateChangeCallback())
    }

    private fun applyPeekHeight() {
        bottomSheetBehavior.setPeekHeight(peekHeight)
    }

    fun release() {
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvents(geofenceEvent: GeofenceEvent) {
        // Any other message is ignored, because every GeofenceEvent subscriber receives every
        // posted event.
        when (geofenceEvent.message) {
            "expand_bottomsheet" -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            "collapse_bottomsheet" -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    class StateChangeCallback : ImprovedBottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the two settled states post anything; dragging, settling and other states post
            // nothing.
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    EventBus.getDefault().post(GeofenceEvent("show_add_button"))
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    EventBus.getDefault().post(GeofenceEvent("hide_add_button"))
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

    }
}
