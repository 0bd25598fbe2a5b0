/*
 * Tracks how the user fills each text field and queues a snapshot of that field's state after each
 * recorded change. Two input paths feed one shared map of per-field state, keyed by field name:
 * FieldWatcher objects attached to native TextViews through attachWatcher, and JSON events passed
 * to handleEvent. Touch callbacks from GlobalTouchService set a pending touch time, which the next
 * recorded change uses as its start timestamp; without a pending touch, -1 is used instead. start
 * must run before attachWatcher, because until then the clipboard field is null and the swallowed
 * exception leaves the field unwatched. Each persisted change becomes a KeystrokesSample sent to
 * the EventQueue.
 */
package com.dortevik.revelocksdklib.services;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.dortevik.revelocksdklib.models.EventType2;
import com.dortevik.revelocksdklib.models.KeystrokesSample;
import com.dortevik.revelocksdklib.models.internal.KeystrokeEvent;
import com.dortevik.revelocksdklib.utils.DeviceUtils;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class KeystrokeMonitor implements GlobalTouchService.TouchEventListener,
        CallEventSource {

    public final Context context;
    public final SessionState store;
    public final EventQueue sender;
    public final TimeSync clock;
    public final RemoteConfig config;
    public ClipboardManager clipboard;
    /**
     * Keyed by the raw field name on both input paths, and persistState receives that same
     * unhashed name; hashKey is applied only to text content.
     */
    public final Map<String, FieldState> fieldStates;
    /**
     * Set only by onTouch. It is read only while touchPending is true, so a stale value is never
     * used as a start time.
     */
    public long lastTouchTime;
    /**
     * Cleared by whichever recorded change consumes the touch, so one touch supplies the start
     * time of at most one change.
     */
    public boolean touchPending = false;
    /**
     * Set after a subType 1 event. It lets a following subType 0 event whose before value equals
     * matchValue update and persist the field length, after which it is cleared.
     */
    public boolean keystrokesDirty = false;

    @Inject
    public KeystrokeMonitor(Context context,
                             SessionState store,
                             EventQueue sender,
                             TimeSync clock,
                             RemoteConfig config) {
        this.context = context;
        this.store = store;
        this.sender = sender;
        this.clock = clock;
        this.config = config;
        this.fieldStates = new HashMap<>();
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Uses the static adjusted time, the same source as the change timestamps, so touch and
        // change times can be subtracted directly.
        lastTouchTime = TimeSync.getAdjustedTime();
        touchPending = true;
    }

    /**
     * Checked on every call rather than cached, so a config change affects later calls to start,
     * attachWatcher and handleEvent.
     */
    public final boolean isKeystrokeEnabled() {
        return config.isFeatureEnabled(EventType2.MOBILE_KEYSTROKES.key);
    }

    @Override
    public boolean start() {
        // When disabled, no touch listener is added and clipboard stays unset, so attachWatcher
        // must also be gated by the same flag.
        if (isKeystrokeEnabled()) {
            GlobalTouchService.addListener(this);
            clipboard = (ClipboardManager) context.getSystemService(ypncmcas.t.a(15297));
            return true;
        }
        return false;
    }

    @Override
    public boolean stop() {
        GlobalTouchService.removeListener(this);
        return false;
    }

    public void attachWatcher(TextView textField, String rawName) {
        try {
            if (isKeystrokeEnabled()) {
                FieldState fieldState = fieldStates.get(rawName);
                // A different view registered under the same name replaces the old one. Its
                // watcher is removed from both the clipboard and the old view before a new one is
                // created, so stale listeners do not keep writing to this key.
                if (fieldState != null && fieldState.view != null && fieldState.view.hashCode() != textField.hashCode()) {
                    fieldState = fieldStates.get(rawName);
                    if (fieldState != null) {
                        FieldWatcher prevWatcher = (FieldWatcher) fieldState.watcher;
                        clipboard.removePrimaryClipChangedListener(prevWatcher);
                        fieldState.view.removeTextChangedListener(prevWatcher);
                        fieldStates.remove(rawName);
                    }
                } else if (fieldState != null && fieldState.view != null && fieldState.view.hashCode() == textField.hashCode()) {
                    // The same view is already watched; returning here avoids stacking a second
                    // watcher that would record every edit twice.
                    return;
                }
                FieldWatcher fieldWatcher = new FieldWatcher(rawName);
                clipboard.addPrimaryClipChangedListener(fieldWatcher);
                textField.addTextChangedListener(fieldWatcher);
                fieldState = new FieldState(textField);
                fieldState.watcher = fieldWatcher;
                fieldStates.put(rawName, fieldState);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Lowercases before hashing, so "Abc" and "abc" give the same key. getBytes() uses the
     * platform default charset.
     */
    public final String hashKey(String rawKey) {
        String key = rawKey.toLowerCase();
        return DeviceUtils.hashBytes(key.getBytes()).toString();
    }

    /**
     * One instance per field name, serving both as the text watcher and as the clipboard listener.
     * Every record method looks up the state by fieldKey at call time, so once the entry is
     * replaced or removed, this watcher's records are silently dropped.
     */
    public class FieldWatcher implements TextWatcher, ClipboardManager.OnPrimaryClipChangedListener {

        public String fieldKey;
        public int beforeLength;
        public boolean ignoreNext;

        public FieldWatcher(String key) {
            this.fieldKey = key;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // More than one character inserted at once: treat as pasted input
            if (count - before > 1) {
                // Only the inserted segment is matched against the clipboard. For example,
                // replacing 1 character with 3 gives count - before = 2, which counts as a paste;
                // a single typed character gives 1 - 0 = 1, which does not.
                String clipboardData = matchClipboard(s.subSequence(start, start + count).toString());
                if (clipboardData != null) {
                    recordInput(TimeSync.getAdjustedTime(), clipboardData, s.toString());
                } else {
                    recordPaste(s.toString());
                }

                // Makes the matching afterTextChanged call skip this edit, so a paste is not also
                // counted as a typed change.
                ignoreNext = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ignoreNext) {
                ignoreNext = false;
                return;
            }
            // A field holding more than one character that becomes empty in a single edit is not
            // recorded. Going from 5 characters to 0 is skipped, while going from 1 to 0 is
            // recorded as a deletion.
            if (!(beforeLength > 1 && s.length() == 0)) {
                // True when the text became shorter, which marks the change as a deletion for
                // recordChange.
                boolean numChange = beforeLength > s.length();

                if (!touchPending) {
                    recordChange(-1L, s.toString(), numChange);
                } else {
                    touchPending = false;
                    recordChange(lastTouchTime, s.toString(), numChange);
                }
            }
        }

        /**
         * Timestamps are stored as (start, end) pairs, so changeCount is size / 2. span is the
         * last end minus the first stored entry, or minus the first end when that start is -1. For
         * example, pairs (1000, 1200) and (1300, 1500) give changeCount 2 and span 500.
         */
        public final void recordChange(long start, String s, boolean deletions) {
            long now = TimeSync.getAdjustedTime();
            FieldState fieldState = fieldStates.get(fieldKey);
            if (fieldState != null) {
                fieldState.timestamps.add(start);
                fieldState.timestamps.add(now);
                fieldState.changeCount = fieldState.timestamps.size() / 2;
                fieldState.textLength = s.length();
                long first = fieldState.timestamps.get(0);
                if (first == -1L) {
                    first = fieldState.timestamps.get(1);
                }
                fieldState.span = (int) (fieldState.timestamps.get(fieldState.timestamps.size() - 1) - first);
                if (deletions) {
                    // Deletions also record their start time, which is a touch time or -1, in
                    // typedTimes.
                    fieldState.typedTimes.add(start);
                }
                persistState(fieldKey, fieldState);
            }
        }

        public final void recordClip(long timestamp, String hash) {
            FieldState fieldState = fieldStates.get(fieldKey);
            if (fieldState != null) {
                fieldState.pasteEvents.add(new KeystrokeEvent(timestamp, hash));
                // Reads the length from the live view, which is non-null on this path because
                // attachWatcher always creates the state with its TextView.
                fieldState.textLength = fieldState.view.getText().toString().length();
                persistState(fieldKey, fieldState);
            }
        }

        public final void recordInput(long timestamp, String hash, String value) {
            FieldState fieldState = fieldStates.get(fieldKey);
            if (fieldState != null) {
                // Receives the plain clipboard text and hashes it here, unlike recordClip, which
                // expects an already hashed value.
                fieldState.insertEvents.add(new KeystrokeEvent(timestamp, hashKey(hash)));
                fieldState.textLength = value.length();
                persistState(fieldKey, fieldState);
            }
        }

        /**
         * Only the pasted flag and the new length are stored; the pasted content itself is not
         * kept in the state.
         */
        public final void recordPaste(String s) {
            FieldState fieldState = fieldStates.get(fieldKey);
            if (fieldState != null) {
                String hashed = hashKey(s);
                fieldState.pasted = true;
                fieldState.textLength = s.length();
                persistState(fieldKey, fieldState);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captures the length before each edit for afterTextChanged, where it tells deletions
            // apart and detects a field being cleared all at once.
            this.beforeLength = s.length();
        }

        @Override
        public void onPrimaryClipChanged() {
            try {
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    for (int i = 0; i <= clipData.getItemCount() - 1; i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        String text = item.getText().toString();
                        FieldState fieldState = fieldStates.get(fieldKey);
                        if (fieldState != null) {
                            TextView view = fieldState.view;
                            // A clip is recorded only if this field is empty and has focus at the
                            // moment the clipboard changes. At most one item is recorded, because
                            // the method returns after the first match.
                            if (view != null && view.getText().toString().isEmpty() && view.hasFocus()) {
                                recordClip(TimeSync.getAdjustedTime(), hashKey(text));
                                return;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }

        /**
         * Returns the first non-empty clipboard item whose text occurs anywhere in the given text,
         * or null when there is no clip or no match.
         */
        public final String matchClipboard(String text) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                for (int i = 0; i <= clipData.getItemCount() - 1; i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    CharSequence itemText = item.getText();
                    if (itemText != null && !itemText.toString().isEmpty() && text.contains(itemText.toString())) {
                        return itemText.toString();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Applies text events delivered as JSON to the same per-field state as the watchers. subType 0
     * carries before and after values, subType 1 adds an insert event, and subType 2 adds a paste
     * event; other values are ignored. Any parsing error ends handling silently.
     */
    public void handleEvent(JSONObject event) {
        try {
            if (!isKeystrokeEnabled()) return;

            String field = event.getString(ypncmcas.t.a(15288));
            FieldState fieldState = fieldStates.containsKey(field) ? fieldStates.get(field) : null;
            if (fieldState == null) {
                // A field not yet known gets a view-less state. It is stored in the map only by
                // branches that call put, so a subType 0 event matching no branch discards it.
                fieldState = new FieldState(null);
            }
            int subType = event.getInt(ypncmcas.t.a(15289));
            long timestamp = TimeSync.getAdjustedTime();

            if (subType == 0) {
                String before = event.getString(ypncmcas.t.a(15290));
                String after = event.getString(ypncmcas.t.a(15291));
                boolean startsWithFirst = before.startsWith(ypncmcas.t.a(15292));
                String matchValue = ypncmcas.t.a(15293);

                int currentKeystrokes;
                int previousKeystrokes;
                if (startsWithFirst && !before.equals(matchValue)) {
                    currentKeystrokes = after.length();
                    previousKeystrokes = fieldState.textLength;
                    // Compares against the stored length rather than before. With a stored length
                    // of 3, an after value of 6 marks the field as pasted, while an after value of
                    // 4 records a timing pair.
                    if (currentKeystrokes > previousKeystrokes + 1) {
                        fieldState.pasted = true;
                        fieldState.textLength = after.length();
                        fieldStates.put(field, fieldState);
                        persistState(field, fieldState);
                    } else {
                        if (touchPending) {
                            fieldState.timestamps.add(lastTouchTime);
                        } else {
                            fieldState.timestamps.add(-1L);
                        }
                        // Pairs are appended as (start, end) just as in recordChange, so
                        // changeCount and span here follow the same rules as on the watcher path.
                        fieldState.timestamps.add(timestamp);
                        fieldState.changeCount = fieldState.timestamps.size() / 2;
                        fieldState.textLength = after.length();
                        long start = fieldState.timestamps.get(0);
                        if (start == -1L) {
                            start = fieldState.timestamps.get(1);
                        }
                        fieldState.span = (int) (fieldState.timestamps.get(fieldState.timestamps.size() - 1) - start);
                        fieldStates.put(field, fieldState);
                        persistState(field, fieldState);
                        touchPending = false;
                    }
                } else if (before.startsWith(ypncmcas.t.a(15294))) {

                    // Unlike the branch above, this one also appends the start to typedTimes, in
                    // the way recordChange does for deletions.
                    if (touchPending) {
                        fieldState.timestamps.add(lastTouchTime);
                        fieldState.typedTimes.add(lastTouchTime);
                    } else {
                        fieldState.timestamps.add(-1L);
                        fieldState.typedTimes.add(-1L);
                    }
                    fieldState.timestamps.add(timestamp);
                    fieldState.changeCount = fieldState.timestamps.size() / 2;
                    fieldState.textLength = after.length();
                    long start = fieldState.timestamps.get(0);
                    if (start == -1L) {
                        start = fieldState.timestamps.get(1);
                    }
                    fieldState.span = (int) (fieldState.timestamps.get(fieldState.timestamps.size() - 1) - start);
                    fieldStates.put(field, fieldState);
                    persistState(field, fieldState);
                    touchPending = false;

                } else if (before.equals(matchValue) && keystrokesDirty) {
                    fieldState.textLength = after.length();
                    fieldStates.put(field, fieldState);
                    persistState(field, fieldState);
                    keystrokesDirty = false;
                }

            } else if (subType == 1) {
                String value = event.getString(ypncmcas.t.a(15295)).toLowerCase();
                String hash = hashKey(value);
                fieldState.insertEvents.add(new KeystrokeEvent(timestamp, hash));
                keystrokesDirty = true;
                // Stored but not persisted; the insert event is sent with the next snapshot
                // persisted for this field.
                fieldStates.put(field, fieldState);

            } else if (subType == 2) {
                String value = event.getString(ypncmcas.t.a(15296)).toLowerCase();
                String hash = hashKey(value);
                fieldState.pasteEvents.add(new KeystrokeEvent(timestamp, hash));
                fieldStates.put(field, fieldState);
                persistState(field, fieldState);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Timestamps and typedTimes are copied into arrays, while the event lists are passed as they
     * are. The record time comes from the injected clock, not from the adjusted time used for the
     * entries.
     */
    public final void persistState(String field, FieldState fieldState) {
        KeystrokesSample record = new KeystrokesSample();
        record.setData(clock.getCurrentTime(), field,
                fieldState.timestamps.toArray(new Long[0]), fieldState.changeCount,
                fieldState.span, fieldState.textLength, fieldState.typedTimes.toArray(new Long[0]), fieldState.pasteEvents,
                fieldState.insertEvents, fieldState.pasted, store.getSessionId());
        sender.enqueue(record);
        record.toJson().toString();
    }

    public final void describeRecord(KeystrokesSample record, String fieldName) {
        record.toJson().toString();
    }

    /**
     * Mutable per-field accumulator that keeps growing for as long as the map holds it. view is
     * null for states created by handleEvent. timestamps holds (start, end) pairs, where a start
     * of -1 means no touch preceded the change.
     */
    public static class FieldState {
        public TextView view;
        public int changeCount;
        public int span;
        public int textLength;
        public boolean pasted;
        public TextWatcher watcher;
        public List<Long> timestamps;
        public List<Long> typedTimes;
        public List<KeystrokeEvent> pasteEvents;
        public List<KeystrokeEvent> insertEvents;

        public FieldState(TextView view) {
            this.timestamps = new ArrayList<>();
            this.typedTimes = new ArrayList<>();
            this.pasteEvents = new ArrayList<>();
            this.insertEvents = new ArrayList<>();
            this.view = view;
        }
    }

}
