// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models;

import java.util.Locale;

/** The event types the SDK reports; each is sent under its code. */
public enum EventType2 {
    KEEP_ALIVE,
    MOBILE_ACCELEROMETER,
    MOBILE_BIOMETRICS_LOGIN,
    MOBILE_CONTROL_FLOW,
    MOBILE_DEVICE_SPECS,
    MOBILE_DEVICE_STATUS,
    MOBILE_ENV,
    MOBILE_GYROSCOPE,
    MOBILE_INTEGRITY,
    MOBILE_KEYSTROKES,
    MOBILE_KEYSTROKES_LOGIN,
    MOBILE_LIGHT,
    MOBILE_LOCATION_APPS,
    MOBILE_NETWORK,
    MOBILE_NETWORK_STATUS,
    MOBILE_ORIENTATION,
    MOBILE_PROXIMITY,
    MOBILE_SCREEN_ORIENTATION,
    MOBILE_SENSORS,
    MOBILE_SESSION_END,
    MOBILE_SLIDES,
    MOBILE_TOUCH;

    /** The code, also used as event name, feature key and id. */
    public final String code;
    public final String eventName;
    public final String key;
    public final String value;
    public final String featureKey;
    public final String id;

    EventType2() {
        code = name().toLowerCase(Locale.ROOT);
        eventName = code;
        key = code;
        value = code;
        featureKey = code;
        id = code;
    }

    public static EventType2[] all() {
        return values();
    }
}
