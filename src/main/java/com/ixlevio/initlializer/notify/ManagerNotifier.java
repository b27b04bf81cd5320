package com.ixlevio.initlializer.notify;

/** An event of the data managers: what happened (message) and what it carries, if anything. */
public abstract class ManagerNotifier {

    private final String message;
    private final Object object;

    protected ManagerNotifier(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
