// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). One stored stat: its kind, date, payload and whether it may be sent yet.
package com.salesforce.marketingcloud.analytics.stats;

import androidx.annotation.NonNull;

import org.json.JSONException;

import java.util.Date;

/**
 * A stat as the events table keeps it. A record made ready is sent at the next device stats run; one
 * that is not waits until flush gives it its date (see storage.EventStorage).
 */
public final class StatsRecord {
    private final int id;
    private final int type;
    private Date date;
    private final StatsPayload payload;
    private final boolean ready;

    private StatsRecord(int id, int type, Date date, StatsPayload payload, boolean ready) {
        this.id = id;
        this.type = type;
        this.date = date;
        this.payload = payload;
        this.ready = ready;
    }

    /** A new record, not stored yet (id 0). */
    @NonNull
    static StatsRecord create(int type, @NonNull Date date, @NonNull StatsPayload payload, boolean ready) {
        return new StatsRecord(0, type, date, payload, ready);
    }

    /** A record read back from storage. */
    @NonNull
    public static StatsRecord restore(int id, int type, @NonNull Date date, @NonNull String payloadJson, boolean ready)
            throws JSONException {
        return new StatsRecord(id, type, date, StatsPayload.parse(payloadJson), ready);
    }

    public int id() { return id; }

    public int type() { return type; }

    @NonNull
    public Date date() { return date; }

    public void setDate(@NonNull Date date) { this.date = date; }

    public boolean ready() { return ready; }

    @NonNull
    StatsPayload payload() { return payload; }

    @NonNull
    public String payloadJson() { return payload.toJson(); }
}
