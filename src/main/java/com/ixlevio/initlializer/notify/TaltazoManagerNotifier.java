package com.ixlevio.initlializer.notify;

/** Sent by the toll tag data manager and screens to the toll tag screens. */
public class TaltazoManagerNotifier extends ManagerNotifier {

    public TaltazoManagerNotifier(String message) {
        super(message, null);
    }

    public TaltazoManagerNotifier(String message, Object object) {
        super(message, object);
    }
}
