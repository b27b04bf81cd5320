package com.ixlevio.initlializer.notify;

/** Sent by the prepaid card data manager to the screens. */
public class PrepaidCardManagerNotifier extends ManagerNotifier {

    public PrepaidCardManagerNotifier(String message) {
        super(message, null);
    }

    public PrepaidCardManagerNotifier(String message, Object object) {
        super(message, object);
    }
}
