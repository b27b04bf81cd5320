package events

/** The app's event bus: greenrobot's EventBus (AppEventBus.getDefault() is the shared bus). */
typealias AppEventBus = org.greenrobot.eventbus.EventBus
