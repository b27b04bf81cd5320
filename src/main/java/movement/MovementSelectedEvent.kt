/*
 * Carries the tapped movement model to EventBus subscribers under MOVEMENT_SELECTED.
 */
package movement

import com.ixlevio.common.eventbus.BaseEvent

class MovementSelectedEvent(message: String, data: Any?) : BaseEvent(message, data) {

    companion object {
        const val MOVEMENT_SELECTED = "individual_movement_selected"
    }
}
