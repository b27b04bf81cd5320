package com.ixlevio.initlializer.notify;

/** Sent by the vehicle data manager to the screens. */
public class VehicleManagerNotifier extends ManagerNotifier {

    public VehicleManagerNotifier(String message) {
        super(message, null);
    }

    public VehicleManagerNotifier(String message, Object object) {
        super(message, object);
    }
}
