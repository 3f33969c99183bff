package com.zalnenix.basereslib.utils;

/**
 * describe for：事件总线注册入口
 * <p>
 * Nothing in the app subscribes to an event bus (every initEventBus() returns false and no
 * presenter turns it on) and no event-bus library is on the class path; app events go through
 * RxBus. Registering therefore has nothing to do.
 */
public class EventBusUtils {

    /**
     * No-op. Calling either method, in any order or repeatedly, has no effect.
     */
    public static void registEventBus(Object subscriber) {
    }

    public static void unregistEventBus(Object subscriber) {
    }
}
