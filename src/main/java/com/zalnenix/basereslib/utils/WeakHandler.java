package com.zalnenix.basereslib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * describe for：不泄漏的Handler
 * <p>
 * Queued messages reach the callback only through a weak reference, so a pending message does
 * not keep the owner (e.g. an activity) alive. The owner keeps this object, which holds the
 * callback strongly for as long as the owner lives. Created on a looper thread; messages are
 * handled on that thread.
 */
public class WeakHandler {

    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        // This strong reference keeps the callback alive while this object lives; with only the
        // weak one, an anonymous callback could be collected at once.
        this.callback = callback;
        this.handler = new ExecHandler(new WeakReference<>(callback));
    }

    public boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    /**
     * Static, so it holds no hidden reference to the enclosing object.
     */
    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        ExecHandler(WeakReference<Handler.Callback> callbackRef) {
            // Binds to the calling thread's looper; a thread without one has none to give here.
            super(Looper.myLooper());
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = callbackRef.get();
            // Once the callback has been collected, the message is dropped without notice.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
