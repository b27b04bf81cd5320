package com.ixlevio.initlializer.notify;

/** Sent by the driver data manager to the screens. */
public class DriverManagerNotifier extends ManagerNotifier {

    public DriverManagerNotifier(String message) {
        super(message, null);
    }

    public DriverManagerNotifier(String message, Object object) {
        super(message, object);
    }
}
