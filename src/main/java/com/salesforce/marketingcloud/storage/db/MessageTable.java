/*
 * Stores Message objects in a table whose 25 columns are listed in PROJECTION, encrypting text
 * fields such as title, alert, url, custom, open-direct and custom keys with a caller-supplied
 * StringCipher, while numbers, sound and dates are stored as plain values. saveMessage turns a
 * message into ContentValues, updates by id and inserts only when nothing matched; reads map rows
 * back through CursorMappingKt.toMessage. Region and beacon lookups select rows with a selection
 * built from fixed integer lists. ensureTable probes the schema by compiling a statement over
 * PROJECTION and recreates table and index only when that probe fails.
 */
package com.salesforce.marketingcloud.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.internal.MessageAttributes;
import com.salesforce.marketingcloud.messages.Message;
import com.salesforce.marketingcloud.storage.MessageStorage;
import com.salesforce.marketingcloud.util.JsonUtils;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stringpool.StringLookup;

public final class MessageTable extends BaseTable implements MessageStorage {

    public static final String TABLE_NAME = null;
    private static final String COLUMN_UNUSED = null;
    /**
     * Twenty-five column names in a fixed order; the last two are fetched before the rest but
     * still placed at indexes 23 and 24.
     */
    private static final String[] PROJECTION;
    private static final String LOG_TAG;

    static {
        StringLookup.initFields(MessageTable.class, 385);
        String[] projection = new String[25];
        String penultimateColumn = StringLookup.get(24574);
        String lastColumn = StringLookup.get(24575);
        projection[0] = StringLookup.get(24576);
        projection[1] = StringLookup.get(24577);
        projection[2] = StringLookup.get(24578);
        projection[3] = StringLookup.get(24579);
        projection[4] = StringLookup.get(24580);
        projection[5] = StringLookup.get(24581);
        projection[6] = StringLookup.get(24582);
        projection[7] = StringLookup.get(24583);
        projection[8] = StringLookup.get(24584);
        projection[9] = StringLookup.get(24585);
        projection[10] = StringLookup.get(24586);
        projection[11] = StringLookup.get(24587);
        projection[12] = StringLookup.get(24588);
        projection[13] = StringLookup.get(24589);
        projection[14] = StringLookup.get(24590);
        projection[15] = StringLookup.get(24591);
        projection[16] = StringLookup.get(24592);
        projection[17] = StringLookup.get(24593);
        projection[18] = StringLookup.get(24594);
        projection[19] = StringLookup.get(24595);
        projection[20] = StringLookup.get(24596);
        projection[21] = StringLookup.get(24597);
        projection[22] = StringLookup.get(24598);
        projection[23] = penultimateColumn;
        projection[24] = lastColumn;
        PROJECTION = projection;
        LOG_TAG = Logger2.makeTag(StringLookup.get(24599));
    }

    public static class MessageColumns {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TITLE = null;
        public static final String COLUMN_ALERT = null;
        public static final String COLUMN_SOUND = null;
        public static final String COLUMN_MEDIA_URL = null;
        public static final String COLUMN_MEDIA_ALT_TEXT = null;
        public static final String COLUMN_START_DATE = null;
        public static final String COLUMN_END_DATE = null;
        public static final String COLUMN_MESSAGE_TYPE = null;
        public static final String COLUMN_CONTENT_TYPE = null;
        public static final String COLUMN_URL = null;
        public static final String COLUMN_CUSTOM = null;
        public static final String COLUMN_MESSAGES_PER_PERIOD = null;
        public static final String COLUMN_NUMBER_OF_PERIODS = null;
        public static final String COLUMN_PERIOD_TYPE = null;
        public static final String COLUMN_ROLLING_PERIOD = null;
        public static final String COLUMN_MESSAGE_LIMIT = null;
        public static final String COLUMN_PROXIMITY = null;
        public static final String COLUMN_OPEN_DIRECT = null;
        public static final String COLUMN_CUSTOM_KEYS = null;
        public static final String COLUMN_LAST_SHOWN_DATE = null;
        public static final String COLUMN_SHOW_COUNT = null;
        public static final String COLUMN_PERIOD_SHOW_COUNT = null;
        public static final String COLUMN_NOTIFICATION_ID = null;
        public static final String COLUMN_NEXT_ALLOWED_SHOW = null;

        static {
            StringLookup.initFields(MessageColumns.class, 229);
        }
    }

    public MessageTable(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Formatting with Locale.ENGLISH keeps the produced selection text independent of the device
     * locale.
     */
    private static String format(String pattern, Object... args) {
        return String.format(Locale.ENGLISH, pattern, args);
    }

    /**
     * Joins the ids with commas between a stored prefix and suffix: for 3, 4 it emits prefix, "3",
     * ",", "4", suffix. With no ids only the suffix is returned, because the prefix is added
     * alongside the first id.
     */
    private String buildIdList(int... ids) {
        boolean first = true;
        StringBuilder builder = new StringBuilder();

        for (int id : ids) {
            if (first) {
                builder.append(StringLookup.get(24600));
                first = false;
            } else {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.append(StringLookup.get(24601)).toString();
    }

    static void createTable(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(24602));
    }

    private static ContentValues toContentValues(Message newMessage,
                                                 StringCipher stringCipher) throws Exception {
        // Encryption calls can throw, and any exception escapes before saveMessage writes
        // anything.
        ContentValues values = new ContentValues();

        String id = newMessage.id();
        values.put(StringLookup.get(24603), id);

        String title = stringCipher.encrypt(newMessage.title());
        values.put(StringLookup.get(24604), title);

        String alert = stringCipher.encrypt(newMessage.alert());
        values.put(StringLookup.get(24605), alert);

        String sound = newMessage.sound();
        values.put(StringLookup.get(24606), sound);

        // Media columns are set only when media is present; on an update this leaves earlier media
        // values untouched because absent keys are not written.
        if (newMessage.media() != null) {
            String mediaUrl = stringCipher.encrypt(newMessage.media().url());
            values.put(StringLookup.get(24607), mediaUrl);

            String mediaAltText = stringCipher.encrypt(newMessage.media().altText());
            values.put(StringLookup.get(24608), mediaAltText);
        }
        // Dates are stored as the text JsonUtils.formatDate produces.
        String startDate = JsonUtils.formatDate(newMessage.startDateUtc());
        values.put(StringLookup.get(24609), startDate);

        String endDate = JsonUtils.formatDate(newMessage.endDateUtc());
        values.put(StringLookup.get(24610), endDate);

        Integer messageType = newMessage.messageType();
        values.put(StringLookup.get(24611), messageType);

        Integer contentType = newMessage.contentType();
        values.put(StringLookup.get(24612), contentType);

        String url = stringCipher.encrypt(newMessage.url());
        values.put(StringLookup.get(24613), url);

        String custom = stringCipher.encrypt(newMessage.custom());
        values.put(StringLookup.get(24614), custom);

        Integer messagesPerPeriod = newMessage.messagesPerPeriod();
        values.put(StringLookup.get(24615), messagesPerPeriod);

        Integer numberOfPeriods = newMessage.numberOfPeriods();
        values.put(StringLookup.get(24616), numberOfPeriods);

        Integer periodType = newMessage.periodType();
        values.put(StringLookup.get(24617), periodType);

        // The boolean is stored as 1 or 0.
        Integer rollingPeriod = newMessage.isRollingPeriod() ? 1 : 0;
        values.put(StringLookup.get(24618), rollingPeriod);

        Integer messageLimit = newMessage.messageLimit();
        values.put(StringLookup.get(24619), messageLimit);

        Integer proximity = newMessage.proximity();
        values.put(StringLookup.get(24620), proximity);

        String openDirect = stringCipher.encrypt(newMessage.openDirect());
        values.put(StringLookup.get(24621), openDirect);

        // customKeys is serialized to JSON text first, then encrypted as one string.
        String customKeys = stringCipher.encrypt(JsonUtils.toJsonString(newMessage.customKeys()));
        values.put(StringLookup.get(24622), customKeys);

        // The last five values come from MessageAttributes rather than Message's own accessors and
        // are written on every save, so saveMessage overwrites stored show counts and dates with
        // the message's current ones.
        String lastShownDate = JsonUtils.formatDate(MessageAttributes.lastShownDate(newMessage));
        values.put(StringLookup.get(24623), lastShownDate);

        Integer showCount = MessageAttributes.showCount(newMessage);
        values.put(StringLookup.get(24624), showCount);

        Integer periodShowCount = MessageAttributes.periodShowCount(newMessage);
        values.put(StringLookup.get(24625), periodShowCount);

        Integer notificationId = MessageAttributes.notificationId(newMessage);
        values.put(StringLookup.get(24626), notificationId);

        String nextAllowedShow = JsonUtils.formatDate(
                MessageAttributes.nextAllowedShow(newMessage));
        values.put(StringLookup.get(24627), nextAllowedShow);

        return values;
    }

    static void createIndex(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(24628));
    }

    /**
     * The probe is formatted from a stored template with the comma-joined PROJECTION and the table
     * name; an SQL error during compilation, such as a column the table lacks, logs a warning and
     * returns false.
     */
    private static boolean verifyTable(SQLiteDatabase database) {
        Object[] formatArgs = new Object[2];
        String table = StringLookup.get(24629);
        try {
            String statementFormat = StringLookup.get(24630);
            formatArgs[0] = TextUtils.join(StringLookup.get(24631), PROJECTION);
            formatArgs[1] = table;
            database.compileStatement(DbUtils.format(statementFormat, formatArgs)).close();
            return true;
        } catch (Exception e) {
            Object[] args = {table};
            Logger2.warn(LOG_TAG, e, StringLookup.get(24632), args);
            return false;
        }
    }

    static boolean ensureTable(SQLiteDatabase db) {
        boolean valid = verifyTable(db);

        // When the probe fails, the table and index statements run without a transaction; the
        // result is the second probe, or false if either statement throws.
        if (!valid) {
            try {
                createTable(db);
                createIndex(db);
                return verifyTable(db);
            } catch (Exception e) {
                Object[] args = {StringLookup.get(24633)};
                Logger2.error(LOG_TAG, e, StringLookup.get(24634), args);
                return valid;
            }
        }
        return valid;
    }

    @Override
    public int deleteMessage(String messageId) {
        Object[] formatArgs = {StringLookup.get(24635)};
        // The column name is formatted into the template while the id is bound as an argument, so
        // the id never becomes part of the SQL text.
        return delete(format(StringLookup.get(24636), formatArgs), new String[] { messageId });
    }

    @Override
    public Message getMessage(String messageId, StringCipher stringCipher) {
        String[] projection = PROJECTION;
        Object[] formatArgs = {StringLookup.get(24637)};
        // Only the first row is mapped, and toMessage may return null, which passes straight
        // through to the caller.
        Cursor cursor = queryFull(projection,
                                        format(StringLookup.get(24638), formatArgs),
                                        new String[] { messageId }, null, null, null,
                                        StringLookup.get(24639));
        Message message = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = CursorMappingKt.toMessage(cursor, stringCipher);
            }
            cursor.close();
        }

        return message;
    }

    @Override
    public List<Message> getRegionMessages(StringCipher stringCipher) {
        // Starts as the shared empty list and is replaced only when a row exists; rows toMessage
        // cannot map are dropped.
        List<Message> messages = Collections.emptyList();
        // buildIdList receives the fixed values 3 and 4 for this selection.
        Cursor cursor = querySelection(PROJECTION, buildIdList(3, 4));

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                messages = new ArrayList<>(cursor.getCount());
                do {
                    Message message = CursorMappingKt.toMessage(cursor, stringCipher);

                    if (message != null) {messages.add(message);}
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return messages;
    }

    @Override
    public void saveMessage(Message newMessage, StringCipher stringCipher) throws Exception {
        ContentValues values = toContentValues(newMessage, stringCipher);
        Object[] formatArgs = {StringLookup.get(24640)};
        // Update by id first and insert only when no row matched, so saving an existing id
        // rewrites that row instead of duplicating it.
        int rows =
                update(values, format(StringLookup.get(24641),
                                              formatArgs), new String[] { newMessage.id() });

        if (rows == 0) {insert(values);}
    }

    @Override
    public int updateMessageCount(String messageId, int count) {
        // Only one column is written, so every other field of the row stays as last saved; the row
        // count from update is returned, 0 when no row has the id.
        ContentValues values = new ContentValues();

        Integer value = count;
        values.put(StringLookup.get(24642), value);

        Object[] formatArgs = {StringLookup.get(24643)};
        return update(values,
                                       format(StringLookup.get(24644),
                                              formatArgs), new String[] { messageId });
    }

    @Override
    public List<Message> getBeaconMessages(StringCipher stringCipher) {
        // Same shape as getRegionMessages, with a one-element list holding 5.
        List<Message> messages = Collections.emptyList();
        Cursor cursor =
                querySelection(PROJECTION, buildIdList(5));

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                messages = new ArrayList<>(cursor.getCount());
                do {
                    Message message = CursorMappingKt.toMessage(cursor, stringCipher);
                    if (message != null) {messages.add(message);}
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return messages;
    }

    @Override
    public int deleteMessagesOfType(int messageType) {
        Object[] formatArgs = {StringLookup.get(24645)};
        // messageType is bound as its decimal text, e.g. 5 becomes "5".
        return delete(format(
                StringLookup.get(24646), formatArgs),
                                      new String[] { String.valueOf(messageType) });
    }

    @Override
    String getTableName() {
        return StringLookup.get(24647);
    }
}
