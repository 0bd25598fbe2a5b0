// STAND-IN (outside code): Microblink SDK base of the UI settings, called members only. Keeps the settings as key/value pairs, hands them to the scan activity (an Intent carries a key to them, the values stay in this process) and builds the activity's overlay controller.
package com.microblink.uisettings;

import android.app.Activity;
import android.content.Intent;

import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.view.recognition.ScanResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract class UISettings<T extends ScanningOverlay> {

    private static final String EXTRA_SETTINGS_ID = UISettings.class.getName() + ".id";
    private static final String CAMERA_SETTINGS_KEY = buildKey(UISettings.class.getName(), "cameraSettings");

    /** Settings handed to an activity, by the id its Intent carries. */
    private static final Map<Long, Map<String, Object>> HANDED_OVER = new HashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final Map<String, Object> values;

    protected UISettings() {
        values = new HashMap<>();
    }

    /** Takes the settings the Intent was given by saveToIntent. */
    protected UISettings(Intent intent) {
        long id = intent.getLongExtra(EXTRA_SETTINGS_ID, 0);
        Map<String, Object> handedOver;
        synchronized (HANDED_OVER) {
            handedOver = HANDED_OVER.get(id);
        }
        values = handedOver != null ? new HashMap<>(handedOver) : new HashMap<String, Object>();
    }

    protected static String buildKey(String prefix, String name) {
        return prefix + "." + name;
    }

    /** The activity that scans with these settings. */
    public abstract Class<?> getTargetActivity();

    public abstract T createOverlayController(Activity activity, ScanResultListener scanResultListener);

    public void saveToIntent(Intent intent) {
        long id = NEXT_ID.getAndIncrement();
        synchronized (HANDED_OVER) {
            HANDED_OVER.put(id, new HashMap<>(values));
        }
        intent.putExtra(EXTRA_SETTINGS_ID, id);
    }

    public void setCameraSettings(OverlayCameraSettings cameraSettings) {
        storeValue(CAMERA_SETTINGS_KEY, cameraSettings);
    }

    public OverlayCameraSettings getCameraSettings() {
        OverlayCameraSettings cameraSettings = (OverlayCameraSettings) loadValue(CAMERA_SETTINGS_KEY);
        return cameraSettings != null ? cameraSettings : new OverlayCameraSettings.Builder().build();
    }

    protected void storeValue(String key, Object value) {
        values.put(key, value);
    }

    protected Object loadValue(String key) {
        return values.get(key);
    }

    protected int loadInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
