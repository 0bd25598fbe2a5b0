// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** JSON text for the sets, maps and dates the SDK stores, and back. */
public final class JsonUtils {
    private JsonUtils() {
    }

    private static SimpleDateFormat iso() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    public static String formatDate(Date date) {
        return date == null ? null : iso().format(date);
    }

    public static Date parseDate(String text) {
        try {
            return iso().parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String toJson(Collection<String> values) {
        return values == null ? null : new JSONArray(values).toString();
    }

    public static String toJson(Map<String, String> values) {
        return toJsonString(values);
    }

    public static String toJsonString(Map<String, String> values) {
        return values == null ? null : new JSONObject(values).toString();
    }

    public static Map<String, String> toMap(String json) {
        return toStringMap(json);
    }

    public static Map<String, String> toStringMap(String json) {
        Map<String, String> out = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, o.getString(k));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return out;
    }

    public static Set<String> toStringSet(String json) {
        Set<String> out = new LinkedHashSet<>();
        try {
            JSONArray a = new JSONArray(json);
            for (int i = 0; i < a.length(); i++) {
                out.add(a.getString(i));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return out;
    }
}
