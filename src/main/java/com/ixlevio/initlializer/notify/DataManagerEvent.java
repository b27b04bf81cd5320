package com.ixlevio.initlializer.notify;

/** Sent by a repository to its data manager with fetched data or a failure. */
public class DataManagerEvent extends ManagerNotifier {

    public DataManagerEvent(String message) {
        super(message, null);
    }

    public DataManagerEvent(String message, Object object) {
        super(message, object);
    }
}
