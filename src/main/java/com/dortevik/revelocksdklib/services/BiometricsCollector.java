/*
 * Collects typing and touch timing for watched text fields, together with motion and light sensor
 * readings, and packages them into login samples. Sensor listeners keep the latest reading per
 * sensor in sensorReadings. Touch events and text watchers turn those readings into press and
 * release entries, which FieldTracker stores as one pair per character position. A touch binds its
 * press to the focused field's current text, and the next text change in that field picks it up
 * through takeEntry. Collection begins with start(), flushIfEnabled() sends and clears the data,
 * and stop() detaches watchers and sensor listeners; fieldTrackers is static and so shared by
 * every instance.
 */
package com.dortevik.revelocksdklib.services;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

import com.dortevik.revelocksdklib.models.BiometricsLoginSample;
import com.dortevik.revelocksdklib.models.EventType2;
import com.dortevik.revelocksdklib.models.internal.BiometricEntry;
import com.dortevik.revelocksdklib.models.internal.BiometricInput;
import com.dortevik.revelocksdklib.models.internal.SensorSample;
import com.dortevik.revelocksdklib.utils.ClipboardChecker;
import com.dortevik.revelocksdklib.utils.DiffResult;
import com.dortevik.revelocksdklib.utils.Logger2;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;
import com.dortevik.revelocksdklib.utils.syswrap.SysWrapper;

import stringpool.StringLookup;

@Injectable
public class BiometricsCollector implements CallEventSource, GlobalTouchService.TouchEventListener {
    public final Context context;
    public final DeviceInfo2 deviceInfo;
    public final TimeSync timeSync;
    public final TaskExecutor taskExecutor;
    public final EventQueue eventQueue;
    public final RemoteConfig remoteConfig;
    public final SysWrapper sysWrapper;
    public final ClipboardChecker clipboardChecker;
    public final Logger2 logger;
    public final SensorManager sensorManager;
    /**
     * Every listener passed through registerSensor, kept so stop() can unregister them; a listener
     * is added even when its registration fails.
     */
    public final List<SensorEventListener> sensorListeners = new LinkedList<>();
    /**
     * Latest reading per sensor type, overwritten in place by the sensor listeners; key 1001 holds
     * the fused orientation written by registerMotionSensors.
     */
    public final Map<Integer, SensorSample> sensorReadings = new HashMap<>();
    /**
     * One watcher per view, so watchField can swap it out and stop() can remove it.
     */
    public final Map<TextView, TextWatcher> textWatchers = new HashMap<>();
    /**
     * Per field name, maps the field's text at touch time to the press entry made by that touch;
     * takeEntry looks presses up here by the text before an edit.
     */
    public final Map<String, Map<String, BiometricEntry>> entriesByField = new HashMap<>();
    /**
     * The two most recent touch presses, oldest first; onTouchEvent drops the oldest once a third
     * arrives.
     */
    public final Queue<BiometricEntry> recentPresses = new ArrayDeque<>(2);

    public static final int CODE_F = 0;
    public static final int CODE_E = 0;
    public static final int CODE_D = 0;
    public static final int CODE_C = 0;
    public static final int CODE_B = 0;
    public static final int CODE_A = 0;

    public ClipboardManager clipboard;
    public Display display;
    public String focusedField;
    public boolean touchActive = true;
    /**
     * Static, so trackers are shared across all instances and last until reset() clears them.
     */
    public static final Map<String, FieldTracker> fieldTrackers;

    static {
        StringLookup.init(BiometricsCollector.class, 714);
        fieldTrackers = new HashMap<>();
    }

    @Inject
    public BiometricsCollector(
            Context context,
            DeviceInfo2 deviceInfo,
            TimeSync timeSync,
            TaskExecutor taskExecutor,
            EventQueue eventQueue,
            RemoteConfig remoteConfig,
            SysWrapper sysWrapper,
            ClipboardChecker clipboardChecker) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.timeSync = timeSync;
        this.taskExecutor = taskExecutor;
        this.eventQueue = eventQueue;
        this.remoteConfig = remoteConfig;
        this.sysWrapper = sysWrapper;
        this.clipboardChecker = clipboardChecker;
        this.logger = new Logger2(this);
        // The sensor manager and display are resolved once here; registerSensor and
        // currentRotation rely on them.
        this.sensorManager = (SensorManager) context.getSystemService(StringLookup.get(82342));
        this.initDisplay();
    }

    private String currentRotation() {
        // Maps the rotation to one of four labels; a null display becomes -1 and falls to the
        // default label.
        int rotation = this.display != null ? this.display.getRotation() : -1;
        switch (rotation) {
            case Surface.ROTATION_90:
                return StringLookup.get(82346);
            case Surface.ROTATION_180:
                return StringLookup.get(82345);
            case Surface.ROTATION_270:
                return StringLookup.get(82344);
            case Surface.ROTATION_0:
                return StringLookup.get(82347);
            default:
                return StringLookup.get(82343);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        try {
            this.touchActive = true;
            // Each touch snapshots the current sensor readings as a press entry.
            BiometricEntry entry = this.createEntry(BiometricEntry.EntryType.PRESS);
            this.recentPresses.add(entry);
            if (this.recentPresses.size() > 2) {
                this.recentPresses.poll();
            }

            // Only when a watched field has focus and has both a press map and a tracker is the
            // press bound to that field.
            if (this.focusedField != null) {
                Map<String, BiometricEntry> fieldMap = this.entriesByField.get(this.focusedField);
                if (fieldMap == null) {
                    return;
                }

                FieldTracker tracker = fieldTrackers.get(this.focusedField);
                if (tracker == null) {
                    return;
                }

                // Keyed by the text before the coming edit, which is exactly what afterTextChanged
                // passes to takeEntry, so the next keystroke in this field uses this press.
                fieldMap.put(tracker.text, entry.clone());
                this.logger.logInfoWithPrefix(StringLookup.get(82348), this.focusedField);
            }
        } catch (Throwable ignored) {
        }
    }

    public final boolean registerDefaultSensor(int sensorType) {
        return this.registerSensor(sensorType, null);
    }

    public boolean hasTrackers() {
        return !fieldTrackers.isEmpty();
    }

    /**
     * Empties each field's press map but keeps the field keys, then drops every tracker; the
     * watchers recreate trackers lazily through trackerFor on their next edit.
     */
    public void reset() {
        Iterator<Map<String, BiometricEntry>> iterator = this.entriesByField.values().iterator();

        while (iterator.hasNext()) {
            Map<String, BiometricEntry> entries = iterator.next();
            entries.clear();
        }

        fieldTrackers.clear();
    }

    public void flushIfEnabled() {
        // Sends nothing unless the feature is on and at least one tracker exists; after enqueuing,
        // everything is cleared so the next sample starts from empty inputs.
        if (this.remoteConfig.isFeatureEnabled(EventType2.MOBILE_BIOMETRICS_LOGIN.key) && this.hasTrackers()) {
            this.eventQueue.enqueue(this.buildLoginSample());
            this.reset();
        }
    }

    public BiometricsLoginSample buildLoginSample() {
        // Trackers are looked up under two fixed keys; a missing tracker gives a null input in the
        // sample.
        FieldTracker username = fieldTrackers.get(StringLookup.get(82356));
        FieldTracker password = fieldTrackers.get(StringLookup.get(82357));
        Long nowMs = this.timeSync.getCurrentTime();
        String deviceId = this.deviceInfo.getAndroidId();
        BiometricInput usernameInput = username != null ? username.getInput() : null;
        BiometricInput passwordInput = password != null ? password.getInput() : null;
        return BiometricsLoginSample.fromBiometrics(nowMs, deviceId, StringLookup.get(82358), usernameInput, passwordInput);
    }

    public final void initDisplay() {
        // DisplayManager needs API 17 (JELLY_BEAN_MR1), older devices use WindowManager's default
        // display; if either service is missing, display stays null.
        if (this.sysWrapper.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.initDisplayManager();
        } else {
            this.initWindowDisplay();
        }

    }

    public final void initWindowDisplay() {
        WindowManager wm = (WindowManager) this.context.getSystemService(StringLookup.get(82359));
        if (wm != null) {
            this.display = wm.getDefaultDisplay();
        }

    }

    public final void initDisplayManager() {
        DisplayManager displayManager = (DisplayManager) this.context.getSystemService(StringLookup.get(82360));
        if (displayManager != null) {
            this.display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        }

    }

    public final void registerMotionSensors() {
        // Fuses accelerometer and magnetometer readings into an orientation sample stored under key 1001
        SensorEventListener motionListener = new SensorEventListener() {
            public float[] accel;
            public float[] magnet;

            public void onAccuracyChanged(Sensor s, int accuracy) {
            }

            // Each event replaces only its own sensor's array; fusion runs once both arrays have
            // arrived.
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    this.accel = event.values;
                }

                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    this.magnet = event.values;
                }

                if (this.accel != null && this.magnet != null) {
                    float[] R = new float[9];
                    float[] R2 = new float[9];
                    // The first array receives the rotation matrix and the second the inclination
                    // matrix; when getRotationMatrix returns false the stored sample is left
                    // unchanged.
                    if (SensorManager.getRotationMatrix(R2, R, this.accel, this.magnet)) {
                        float[] values = new float[3];
                        // getOrientation fills azimuth, pitch and roll in radians, stored as x, y
                        // and z.
                        SensorManager.getOrientation(R2, values);
                        SensorSample s = BiometricsCollector.this.sensorReadings.get(1001);
                        if (s == null) {
                            s = new SensorSample(0.0F, 0.0F, 0.0F);
                            BiometricsCollector.this.sensorReadings.put(1001, s);
                        }

                        s.x = values[0];
                        s.y = values[1];
                        s.z = values[2];
                    }
                }

            }
        };
        // One listener instance is registered for both sensors, so it sees both streams and keeps
        // both arrays.
        this.registerSensor(Sensor.TYPE_ACCELEROMETER, motionListener);
        this.registerSensor(Sensor.TYPE_MAGNETIC_FIELD, motionListener);
    }

    @Override
    public boolean start() {
        // Returns true whenever the feature is enabled, even if some sensors are missing, because
        // the registerSensor results are ignored.
        if (this.remoteConfig.isFeatureEnabled(EventType2.MOBILE_BIOMETRICS_LOGIN.key)) {
            this.clipboard = (ClipboardManager) this.context.getSystemService(StringLookup.get(82361));
            GlobalTouchService.addListener(this);
            this.registerSensor(Sensor.TYPE_GYROSCOPE, null);
            this.registerSensor(Sensor.TYPE_LIGHT, null);
            this.registerMotionSensors();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean stop() {
        // Detaches the text watchers from their views and drops the textWatchers entries. The
        // installed focus listeners stay in place.
        GlobalTouchService.removeListener(this);
        Iterator<TextView> iterator = textWatchers.keySet().iterator();

        TextView field;
        while (iterator.hasNext()) {
            field = iterator.next();
            TextWatcher watcher2 = textWatchers.get(field);
            field.removeTextChangedListener(watcher2);
        }
        textWatchers.clear();

        SensorEventListener listener;
        // The loop's update step unregisters each listener just read; the motion listener appears
        // twice in the list.
        for (Iterator<SensorEventListener> delegate = sensorListeners.iterator(); delegate.hasNext(); sensorManager.unregisterListener(listener)) {
            listener = delegate.next();
        }

        sensorListeners.clear();
        return true;
    }

    public final void applyBiometricFlag(String fieldName, boolean present) {
        FieldTracker tracker = fieldTrackers.get(fieldName);
        if (tracker != null) {
            tracker.setBiometricFlag(present);
        }

    }

    public FieldTracker getTracker(String fieldName) {
        return fieldTrackers.get(fieldName);
    }

    /**
     * Returns the field's tracker, creating and storing one if reset() dropped it or none existed
     * yet; the text watchers call this on every callback.
     */
    private FieldTracker trackerFor(String fieldName) {
        FieldTracker tracker = fieldTrackers.get(fieldName);
        if (tracker == null) {
            tracker = new FieldTracker();
            fieldTrackers.put(fieldName, tracker);
        }
        return tracker;
    }

    /**
     * Uses only the first sensor of the type and returns false when none exists. Without a
     * listener, a default one copies up to three values into sensorReadings under the type,
     * zero-filling missing axes, so the light sensor's single value becomes (lux, 0, 0). Events
     * arrive on the task executor's handler at the game rate.
     */
    public final boolean registerSensor(final int sensorType, SensorEventListener listener) {
        List<Sensor> sensors = this.sensorManager.getSensorList(sensorType);
        if (sensors.size() > 0) {
            if (listener == null) {
                listener = new SensorEventListener() {
                    public void onAccuracyChanged(Sensor s, int accuracy) {
                    }

                    public void onSensorChanged(SensorEvent event) {
                        float[] values = event.values;
                        int length = values.length;
                        float x = length > 0 ? values[0] : 0.0F;
                        float y = length > 1 ? values[1] : 0.0F;
                        float z = length > 2 ? values[2] : 0.0F;
                        SensorSample s = BiometricsCollector.this.sensorReadings.get(sensorType);
                        if (s == null) {
                            s = new SensorSample(0.0F, 0.0F, 0.0F);
                            BiometricsCollector.this.sensorReadings.put(sensorType, s);
                        }

                        s.x = x;
                        s.y = y;
                        s.z = z;

                    }
                };
            }

            // Added before registering, so stop() unregisters it even if registration returns
            // false.
            this.sensorListeners.add(listener);
            return this.sensorManager.registerListener(listener, sensors.get(0), SensorManager.SENSOR_DELAY_GAME, this.taskExecutor.getHandler());
        } else {
            return false;
        }
    }

    /**
     * Returns the stored sample's clone, or an all-zero sample when nothing has been read for that
     * key yet.
     */
    public final SensorSample readSensor(int type) {
        SensorSample s = this.sensorReadings.get(type);
        return s != null ? s.clone() : new SensorSample(0.0F, 0.0F, 0.0F);
    }

    /**
     * Gyroscope goes to primarySensor, the light level (x of the light sample) to scalar and
     * orientation to secondarySensor; interval stays 0 until recordPair sets it.
     */
    public final BiometricEntry createEntry(BiometricEntry.EntryType type) {
        BiometricEntry entry = new BiometricEntry();
        entry.type = type;
        entry.interval = 0L;
        entry.timestamp = this.timeSync.getCurrentTime();
        entry.primarySensor = this.readSensor(Sensor.TYPE_GYROSCOPE);
        entry.scalar = this.readSensor(Sensor.TYPE_LIGHT).x;
        entry.secondarySensor = this.readSensor(1001);
        return entry;
    }

    public final void applyFlag(String fieldName, boolean present) {
        FieldTracker tracker = fieldTrackers.get(fieldName);
        if (tracker != null) {
            tracker.setFlag(present);
        }

    }

    /**
     * Calling this again for the same view removes its old watcher first; the field's press map is
     * always replaced by an empty one, discarding presses bound before.
     */
    public void watchField(TextView field, String fieldName) {
        if (this.textWatchers.containsKey(field)) {
            TextWatcher previous = this.textWatchers.get(field);
            field.removeTextChangedListener(previous);
        }

        this.entriesByField.put(fieldName, new HashMap<String, BiometricEntry>());
        if (!fieldTrackers.containsKey(fieldName)) {
            fieldTrackers.put(fieldName, new FieldTracker());
        }

        TextWatcher watcher = new TextWatcher() {
            public FieldTracker tracker;

            {
                // Only an initial value; each callback refreshes it through trackerFor, because
                // reset() can drop the tracker between edits.
                this.tracker = BiometricsCollector.fieldTrackers.get(fieldName);
            }

            public void afterTextChanged(Editable e) {
                try {
                    this.tracker = BiometricsCollector.this.trackerFor(fieldName);
                    // Nothing to record when the text equals what was last stored.
                    if (this.tracker == null || this.tracker.text.equals(e.toString())) {
                        return;
                    }

                    int prevLen = this.tracker.text.length();
                    String prevText = e.toString();
                    String removed = String.valueOf(this.tracker.chars);
                    boolean appended = BiometricsCollector.this.touchActive;
                    // onTextChanged captured no inserted characters, for example on a pure
                    // deletion, so only the stored text is updated.
                    if (this.tracker.chars == null || this.tracker.chars.length <= 0) {
                        this.tracker.text = e.toString();
                        return;
                    }

                    label81:
                    {
                        // Only growth or same-length replacement records key pairs. All inserted
                        // characters share one press and each gets its own release; typing 'b'
                        // after 'a' gives offset 1, so the pair lands at list positions 2 and 3.
                        if (prevLen <= e.length()) {
                            // Prefers the press a touch bound to the text before this edit, then
                            // the oldest queued press, then a fresh one.
                            BiometricEntry release = BiometricsCollector.this.takeEntry(fieldName, this.tracker.text);

                            for (int i = 0; i < this.tracker.chars.length; ++i) {
                                this.tracker.recordPair(this.tracker.offset + i, prevText, String.valueOf(this.tracker.chars[i]), release.clone(), BiometricsCollector.this.createEntry(BiometricEntry.EntryType.RELEASE));
                            }

                            // While the tracker reports no biometrics, the current rotation label
                            // is stored through setPreviousText; the labelled break skips that.
                            if (this.tracker.hasBiometrics()) {
                                break label81;
                            }

                            this.tracker.setPreviousText(BiometricsCollector.this.currentRotation());
                        }
                    }

                    BiometricsCollector.this.touchActive = false;
                    // Updated last because takeEntry above needed the text from before this edit.
                    this.tracker.text = e.toString();
                } catch (Throwable ignored) {
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    this.tracker = BiometricsCollector.this.trackerFor(fieldName);
                    if (this.tracker != null) {
                        // Position just past the replaced range; for a plain insertion before is
                        // 0, so this is where the first new character lands.
                        this.tracker.offset = start + before;
                        String input = s.toString();
                        // Classifies the edit (cleared, matched to the clipboard, or bulk-added)
                        // while tracker.text still holds the previous text.
                        BiometricsCollector.this.handleTextChange(fieldName, this.tracker.text, input);
                        DiffResult diff = DiffResult.diff(input, this.tracker.text);
                        // On shrink, removes the deleted characters' press and release pairs.
                        if (s.length() < this.tracker.text.length()) {
                            this.tracker.removeRange(diff.start, diff.lengthDelta, input, BiometricsCollector.this.timeSync.getCurrentTime());
                        }

                        // The inserted characters, read by afterTextChanged to record one pair
                        // each.
                        this.tracker.chars = diff.text.toCharArray();
                    }
                } catch (Throwable ignored) {
                }

            }
        };
        field.addTextChangedListener(watcher);
        // The app's existing focus listener is chained and still called first; each call to
        // watchField wraps one more layer.
        final View.OnFocusChangeListener previousListener = field.getOnFocusChangeListener();
        field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (previousListener != null) {
                    previousListener.onFocusChange(v, hasFocus);
                }

                if (hasFocus) {
                    BiometricsCollector.this.focusedField = fieldName;
                    Logger2 logger = BiometricsCollector.this.logger;
                    Object[] arguments = new Object[]{BiometricsCollector.this.focusedField};
                    logger.logInfoWithPrefix(StringLookup.get(81453), arguments);
                }

            }
        });
        this.textWatchers.put(field, watcher);
    }

    /**
     * An emptied field clears both flags. Only edits whose changed part is longer than one
     * character are checked further: a clipboard match sets the presence flag unless the text
     * shrank to a trimmed piece of the old one, otherwise growth from non-empty text sets the
     * other flag.
     */
    public final void handleTextChange(String fieldName, String previousText, String currentText) {
        String delta = this.clipboardChecker.extractChangedPart(previousText, currentText);
        int previousLength = previousText.length();
        int currentLength = currentText.length();
        if (currentLength == 0) {
            this.applyBiometricFlag(fieldName, false);
            this.applyFlag(fieldName, false);
        } else if (Math.abs(delta.length()) > 1) {
            // If the old text is no longer inside the new one, the clipboard is compared with the
            // whole new text instead of the changed part: 'ab' to 'abcd' compares the changed
            // part, 'ab' to 'xyz' compares 'xyz'.
            boolean fullReplace = !currentText.contains(previousText);
            boolean clipboardMatch = this.clipboardChecker.clipboardMatches(this.clipboard, fullReplace ? currentText : delta);
            // For example 'abcdef' cut to 'cd' shrinks and is contained in the old text, so a
            // clipboard match is not treated as presence.
            boolean trimReplace = currentLength < previousLength && previousText.trim().contains(currentText.trim());
            if (clipboardMatch && !trimReplace) {
                this.applyBiometricFlag(fieldName, true);
            } else if (previousLength > 0 && currentLength > previousLength) {
                this.applyFlag(fieldName, true);
            }
        }

    }

    /**
     * recentPresses is polled before the bound entry is checked, so one queued press is consumed
     * even when the bound press is returned.
     */
    public final BiometricEntry takeEntry(String fieldName, String previousText) {
        Map<String, BiometricEntry> entries = this.entriesByField.get(fieldName);
        BiometricEntry bound = entries != null ? entries.get(previousText) : null;
        BiometricEntry queued = this.recentPresses.poll();
        if (bound != null) {
            return bound;
        } else {
            return queued != null ? queued : this.createEntry(BiometricEntry.EntryType.PRESS);
        }
    }

    /**
     * Applies a JSON text-change report to one of two fixed fields, creating its press map and
     * tracker if needed. A missing key makes getString throw a JSONException, which is swallowed
     * and leaves the tracker as far as it got.
     */
    public void applyJson(JSONObject data) {
        try {
            String fieldName = data.getString(StringLookup.get(82349)).equals(StringLookup.get(82350)) ? StringLookup.get(82351) : StringLookup.get(82352);
            if (!this.entriesByField.containsKey(fieldName)) {
                this.entriesByField.put(fieldName, new HashMap<String, BiometricEntry>());
            }

            if (!fieldTrackers.containsKey(fieldName)) {
                fieldTrackers.put(fieldName, new FieldTracker());
            }

            String currentText = data.getString(StringLookup.get(82353));
            String matchedText = data.getString(StringLookup.get(82354));
            FieldTracker tracker = fieldTrackers.get(fieldName);
            if (tracker == null) {
                return;
            }

            int currentLength = currentText.length();
            int previousLength = tracker.text.length();
            if (currentLength == 0) {
                this.applyBiometricFlag(fieldName, false);
                this.applyFlag(fieldName, false);
            } else if (Math.abs(currentLength - previousLength) > 1) {
                if (matchedText.equals(StringLookup.get(82355))) {
                    this.applyBiometricFlag(fieldName, true);
                } else {
                    this.handleTextChange(fieldName, tracker.text, currentText);
                }
            }

            DiffResult diff = DiffResult.diff(currentText, tracker.text);
            if (currentLength < previousLength) {
                tracker.removeRange(diff.start, diff.lengthDelta, currentText, this.timeSync.getCurrentTime());
            }

            // Growth records a single press and release pair for the whole insertion.
            if (previousLength < currentLength) {
                if (!tracker.hasBiometrics()) {
                    tracker.setPreviousText(this.currentRotation());
                }

                BiometricEntry release = this.takeEntry(fieldName, tracker.text);
                tracker.chars = diff.text.toCharArray();
                int added = Math.abs(diff.lengthDelta);
                // A multi-character insertion is placed at its last position: start 3 with 4 added
                // characters gives 3 + 4 - 1 = 6, so list positions 12 and 13.
                int offset = added > 1 ? diff.start + added - 1 : diff.start;
                tracker.recordPair(offset, currentText, String.valueOf(tracker.chars), release, this.createEntry(BiometricEntry.EntryType.RELEASE));
            }

            // Stored last so the diff and takeEntry above both worked from the previous text.
            tracker.text = currentText;
        } catch (Exception ignored) {
        }

    }

    /**
     * Holds one field's key timing: entries alternates press and release, two slots per character
     * position, while startTime, lastPress and lastRelease let recordPair compute intervals and
     * durations.
     */
    public static class FieldTracker {
        public final BiometricInput input = new BiometricInput();
        public final List<BiometricEntry> entries;
        public long startTime;
        public long lastPress;
        public long lastRelease;
        public int offset;
        public String text;
        public char[] chars;

        public FieldTracker() {
            // The same list object as input.entries, so inserts made here land in the input that
            // buildLoginSample sends.
            this.entries = this.input.entries;
            this.startTime = 0L;
            this.lastPress = 0L;
            this.lastRelease = 0L;
            this.offset = 0;
            this.text = StringLookup.get(81457);
        }

        // 32-bit FNV-1a hash
        public final String hash(String value) {
            // Seed and multiplier are the FNV offset basis and prime written as signed ints; the
            // multiplication wraps modulo 2^32, so the result can be a negative decimal string.
            int h = -2128831035;

            for (int i = 0; i < value.length(); ++i) {
                h = (h ^ value.charAt(i)) * 16777619;
            }

            return String.valueOf(h);
        }

        public void setBiometricFlag(boolean present) {
            this.input.setPresence(present);
        }

        public void recordText(String value) {
            // Only a hash and the length of the text are kept, never the text itself.
            this.input.setHash(this.hash(value));
            this.input.setLength(value.length());
        }

        public void setPreviousText(String text) {
            this.input.setPreviousText(text);
        }

        public boolean hasBiometrics() {
            return this.input.getLast() != null;
        }

        public BiometricInput getInput() {
            return this.input;
        }

        /**
         * The first pair sets startTime. Intervals count from the previous pair and are 0 for the
         * first: presses at 1000 then 1250 give 0 and 250. The pair goes to slots offset*2 and
         * offset*2+1 after padding, and the duration recorded is this release minus startTime.
         */
        public final void recordPair(int offset, String prevText, String chars, BiometricEntry press, BiometricEntry release) {
            if (this.startTime == 0L) {
                this.startTime = press.timestamp;
            }

            press.interval = this.lastPress == 0L ? 0L : press.timestamp - this.lastPress;
            release.interval = this.lastRelease == 0L ? 0L : release.timestamp - this.lastRelease;
            int offset2 = offset * 2;
            this.padEntries(offset2, press, release);
            this.entries.add(offset2, press);
            this.entries.add(offset2 + 1, release);
            this.input.addDuration(release.timestamp - this.startTime);
            this.recordText(prevText);
            this.lastPress = press.timestamp;
            this.lastRelease = release.timestamp;
        }

        public void removeRange(int start, int length, String prevText, long releaseStamp) {
            if (!this.input.isEmpty()) {
                // Each character owns two slots, so start 1 with length 2 clears slots 2 to 5; an
                // empty input is left alone.
                this.input.getEntries().subList(start * 2, (start + length) * 2).clear();
                this.input.addDuration(releaseStamp - this.startTime);
                this.recordText(prevText);
            }

        }

        public void setFlag(boolean present) {
            this.input.setFlag(present);
        }

        /**
         * Fills a short list with this same press and release so index offset is valid for the
         * insert: with offset 4 and an empty list the loop runs for i 0 and 2, adding two pairs
         * and bringing the size to 4.
         */
        public void padEntries(int offset, BiometricEntry press, BiometricEntry release) {
            if (offset != 0) {
                for (int i = 0; i < offset - 1; i += 2) {
                    if (this.entries.size() < offset) {
                        this.entries.add(press);
                        this.entries.add(release);
                    }
                }

            }
        }
    }
}
