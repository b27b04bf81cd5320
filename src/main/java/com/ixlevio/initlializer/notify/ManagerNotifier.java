package com.ixlevio.initlializer.notify;

import com.ixlevio.common.eventbus.BaseEvent;

/**
 * An event of the data managers: what happened (message) and what it carries, if anything. A
 * BaseEvent, so the screens that refresh on BaseEvents (LandingController) hear their manager.
 */
public abstract class ManagerNotifier extends BaseEvent {

    protected ManagerNotifier(String message, Object object) {
        super(message, object);
    }
}
