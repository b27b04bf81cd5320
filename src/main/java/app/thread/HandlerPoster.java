/*
 * Runs one callback on a looper: either the main looper or a newly started HandlerThread whose
 * name ends in a number from PriceFormatter.randomInt(0,100). For a background thread, quitSafely
 * is called right after the post. quitSafely still delivers messages that are already due, so the
 * callback runs and then the thread ends.
 */
package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.util.PriceFormatter;

import callbacks.Callback;

public class HandlerPoster {
    private Handler handler;

    public HandlerPoster(final Callback callback) {
        this(callback, false);
    }

    public HandlerPoster(final Callback callback, boolean isMain) {
        // This local variable hides the field of the same name, but createHandler also stores the
        // same instance in the field.
        Handler handler = createHandler(isMain);
        handler.post(callback::run);
        if (!isMain) {
            handler.getLooper().quitSafely();
        }
    }

    private Handler createHandler(boolean isMain) {
        Looper looper = null;
        int rand = PriceFormatter.randomInt(0,100);
        if (!isMain) {
            HandlerThread thread = new HandlerThread("acmeThread" + rand);
            thread.start();
            looper = thread.getLooper();
        } else {
            looper = Looper.getMainLooper();
        }
        handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
            }
        };
        return handler;
    }
}
