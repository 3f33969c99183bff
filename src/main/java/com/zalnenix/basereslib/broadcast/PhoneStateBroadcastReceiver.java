/*
 * Receives the system phone-state broadcast, reads the current call state from TelephonyManager
 * and passes it to every callback registered under a string tag. register and unRegister manage a
 * static map shared by all receiver instances. Each callback is held through a SoftReference, so
 * the receiver does not keep it strongly reachable, and a callback whose reference has been
 * cleared is skipped. Registering again with the same tag replaces the earlier callback.
 */
package com.zalnenix.basereslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {
    private final String TAG = PhoneStateBroadcastReceiver.class.getSimpleName();
    /**
     * Created lazily by the first register and null until then; broadCastCallback and unRegister
     * treat null as having no listeners.
     */
    private static Map<String, SoftReference<OnPhoneStateChangedCallback>> softReferenceMap;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "[Broadcast]" + action);
        // Only the phone-state action is acted on; any other action is just logged.
        if (action.equals("android.intent.action.PHONE_STATE")) {
            Log.i(TAG, "[Broadcast]PHONE_STATE");
            doReceivePhone(context, intent);
        }
    }

    public static void register(@NonNull String fixTag,
                                @NonNull OnPhoneStateChangedCallback listener) {
        if (softReferenceMap == null) {
            softReferenceMap = new HashMap<>();
        }
        softReferenceMap.put(fixTag, new SoftReference<>(listener));
    }

    public static void unRegister(@NonNull String fixTag) {
        if (softReferenceMap == null) {
            return;
        }

        if (softReferenceMap.containsKey(fixTag)) {
            softReferenceMap.remove(fixTag);
        }
    }

    private void doReceivePhone(Context context, Intent intent) {
        String number = intent.getStringExtra("incoming_number");
        // The value passed on is whatever getCallState returns when the broadcast arrives, for
        // example 1 while ringing, as listed on the callback interface.
        int state = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
        broadCastCallback(state);
    }

    private void broadCastCallback(int state) {
        if (softReferenceMap == null || softReferenceMap.size() <= 0) {
            return;
        }

        Iterator<String> iterator = softReferenceMap.keySet().iterator();
        SoftReference<OnPhoneStateChangedCallback> listener = null;
        while (iterator.hasNext()) {
            listener = softReferenceMap.get(iterator.next());
            // Entries whose soft reference was cleared stay in the map; they are skipped here
            // rather than removed.
            if (listener == null || listener.get() == null) {
                continue;
            } else {
                listener.get().onStateChanged(state);
            }
        }
    }

    public interface OnPhoneStateChangedCallback {
        /*
        * TelephonyManager.CALL_STATE_RINGING 来电接入(=1)
        * TelephonyManager.CALL_STATE_OFFHOOK 听对方来电(=2)
        * TelephonyManager.CALL_STATE_IDLE 常态(=0)
        * */
        void onStateChanged(int state);
    }
}
