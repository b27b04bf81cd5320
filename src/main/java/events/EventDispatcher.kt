package events

import org.greenrobot.eventbus.EventBus

/** The app's event dispatcher: the shared greenrobot EventBus. */
object EventDispatcher {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
