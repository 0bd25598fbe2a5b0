// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import android.view.MotionEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands every touch of the app's windows (from WindowCallbackWrapper) to the listeners. */
public final class GlobalTouchService {

    public interface TouchEventListener {
        default void onTouchEvent(MotionEvent event) {
        }

        default void onTouch(MotionEvent event) {
        }
    }

    private static final CopyOnWriteArrayList<TouchEventListener> listeners = new CopyOnWriteArrayList<>();

    private GlobalTouchService() {
    }

    public static void addListener(TouchEventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(TouchEventListener listener) {
        listeners.remove(listener);
    }

    public static void dispatch(MotionEvent event) {
        for (TouchEventListener l : listeners) {
            l.onTouchEvent(event);
            l.onTouch(event);
        }
    }
}
