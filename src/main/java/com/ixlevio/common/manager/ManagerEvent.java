/*
 * An event built from a message alone or from a message with an object; both constructors defer to
 * BaseEvent.
 */
package com.ixlevio.common.manager;

import com.ixlevio.common.eventbus.BaseEvent;

public class ManagerEvent extends BaseEvent {

    public ManagerEvent(String message) {
        super(message);
    }

    public ManagerEvent(String message, Object object) {
        super(message, object);
    }
}
