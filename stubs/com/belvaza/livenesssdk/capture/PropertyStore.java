// STAND-IN (outside code): missing SDK class, written from its callers (the liveness session and capture manager).
package com.belvaza.livenesssdk.capture;

import android.os.Build;

import com.belvaza.livenesssdk.api.LivenessComponentApi;

import java.util.EnumMap;

/** The application-wide (static) properties of the liveness SDK, such as the face model to load. */
public class PropertyStore {
    private static final PropertyStore instance = new PropertyStore();

    private final EnumMap<LivenessComponentApi.StaticPropertyTag, String> values =
            new EnumMap<>(LivenessComponentApi.StaticPropertyTag.class);

    public static PropertyStore getInstance() {
        return instance;
    }

    /** A null value removes the property. */
    public static void setStaticProperty(LivenessComponentApi.StaticPropertyTag tag, String value) {
        synchronized (instance.values) {
            if (value == null) {
                instance.values.remove(tag);
            } else {
                instance.values.put(tag, value);
            }
        }
    }

    /** The face model set through FACE_MODEL, or an empty name when none is set. */
    public static String getModelName() {
        synchronized (instance.values) {
            String model = instance.values.get(LivenessComponentApi.StaticPropertyTag.FACE_MODEL);
            return model == null ? "" : model;
        }
    }

    /** The device model the capture tunes its face detection for. */
    public static String getDeviceType() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
