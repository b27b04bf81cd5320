package com.ixlevio.common.manager;

import com.ixlevio.common.eventbus.BaseEvent;

/**
 * Posted when an initialisable is complete, to notify initialisables
 * through {@link Initialisable#onInitialisableEvent(InitialisableEvent)}
 */
public class InitialisableEvent extends BaseEvent{

    /**
     * The object should be the completed Initialisable, since receivers cast it.
     */
    public InitialisableEvent(String message, Object object) {
        super(message, object);
    }
}
