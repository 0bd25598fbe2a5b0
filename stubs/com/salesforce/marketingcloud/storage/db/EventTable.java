// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files and analytics.stats.StatsManager in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.analytics.stats.StatsRecord;
import com.salesforce.marketingcloud.storage.EventStorage;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The SDK's events table: one row per stats record, its payload encrypted; state 0 queued, 1 held. */
public final class EventTable extends BaseTable implements EventStorage {

    static final String TABLE = "events";
    private static final int QUEUED = 0;
    private static final int HELD = 1;
    private static final String TAG = Logger2.createTag("EventTable");

    public EventTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return TABLE;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, date INTEGER, "
                + "state INTEGER, data TEXT)");
    }

    static void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS events_id ON events (id)");
    }

    /** Recreates the table when it is missing; true when it is there afterwards with its columns. */
    static boolean ensureTable(SQLiteDatabase db) {
        try {
            createTable(db);
            createIndex(db);
            db.compileStatement("SELECT COUNT(*) FROM events WHERE type = 0 AND date = 0 AND state = 0 AND data = ''").close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void insert(@NonNull StatsRecord record, @NonNull StringCipher cipher) throws Exception {
        ContentValues values = new ContentValues();
        values.put("type", record.type());
        values.put("date", record.date().getTime());
        values.put("state", record.ready() ? QUEUED : HELD);
        values.put("data", cipher.encrypt(record.payloadJson()));
        insert(values);
    }

    @NonNull
    @Override
    public List<StatsRecord> getStatsToSend(@NonNull StringCipher cipher) {
        return read(QUEUED, cipher);
    }

    @NonNull
    @Override
    public List<StatsRecord> getStatsToUpdate(@NonNull StringCipher cipher) {
        return read(HELD, cipher);
    }

    @Override
    public void update(@NonNull StatsRecord record, @NonNull StringCipher cipher) throws Exception {
        ContentValues values = new ContentValues();
        values.put("date", record.date().getTime());
        values.put("state", QUEUED);
        values.put("data", cipher.encrypt(record.payloadJson()));
        update(values, "id = ?", new String[] {String.valueOf(record.id())});
    }

    @Override
    public void markFailed(@NonNull String[] ids) {
        if (ids.length == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("state", HELD);
        update(values, "id IN (" + marks(ids.length) + ")", ids);
    }

    @Override
    public void delete(@NonNull String[] ids) {
        if (ids.length == 0) {
            return;
        }
        delete("id IN (" + marks(ids.length) + ")", ids);
    }

    @Override
    public void clear() {
        delete(null, null);
    }

    private List<StatsRecord> read(int state, StringCipher cipher) {
        List<StatsRecord> records = new ArrayList<>();
        try (Cursor c = query(new String[] {"id", "type", "date", "data"}, "state = ?", new String[] {String.valueOf(state)},
                null, null, "date ASC, id ASC", null)) {
            while (c.moveToNext()) {
                try {
                    records.add(StatsRecord.restore(c.getInt(0), c.getInt(1), new Date(c.getLong(2)),
                            cipher.decrypt(c.getString(3)), state == QUEUED));
                } catch (Exception e) {
                    Logger2.error(TAG, e, "Skipping unreadable event %d", c.getInt(0));
                }
            }
        }
        return records;
    }

    private static String marks(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }
}
