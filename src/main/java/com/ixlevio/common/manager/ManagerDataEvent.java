/*
 * An event carrying a message and an object, both passed straight to BaseEvent.
 */
package com.ixlevio.common.manager;

import com.ixlevio.common.eventbus.BaseEvent;

public class ManagerDataEvent extends BaseEvent {

    public ManagerDataEvent(String message, Object object) {
        super(message, object);
    }

}
