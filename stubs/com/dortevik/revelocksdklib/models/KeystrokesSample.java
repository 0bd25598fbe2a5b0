// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models;

import com.dortevik.revelocksdklib.models.internal.KeystrokeEvent;

import java.util.List;

/** The keystroke report of one field: timing, counts, pastes and inserts. */
public class KeystrokesSample extends BaseEvent {
    public KeystrokesSample() {
        super(EventType2.MOBILE_KEYSTROKES.code, new String[]{"id", "timestamp", "field", "timestamps", "changes",
                "span", "length", "typed", "pastes", "inserts", "pasted", "session"});
    }

    public void setData(long timestamp, String field, Long[] timestamps, int changeCount, int span, int textLength,
            Long[] typedTimes, List<KeystrokeEvent> pasteEvents, List<KeystrokeEvent> insertEvents, boolean pasted,
            String sessionId) {
        PayloadBuffer<Object> row = new PayloadBuffer<>();
        row.addInt(-1);
        row.addLong(timestamp);
        row.addString(field);
        row.addLongArray(timestamps);
        row.addInt(changeCount);
        row.addInt(span);
        row.addInt(textLength);
        row.addLongArray(typedTimes);
        row.addObjectArrays(toArrays(pasteEvents));
        row.addObjectArrays(toArrays(insertEvents));
        row.addBoolean(pasted);
        row.addString(sessionId);
        addRow(row);
    }

    private static java.util.List<Object[]> toArrays(List<KeystrokeEvent> events) {
        java.util.List<Object[]> out = new java.util.ArrayList<>();
        if (events != null) {
            for (KeystrokeEvent e : events) {
                out.add(new Object[]{e.timestamp, e.hash});
            }
        }
        return out;
    }

    /** The record as JSON; its rows hold only plain values, so building it cannot fail. */
    @Override
    public org.json.JSONObject toJson() {
        try {
            return super.toJson();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
