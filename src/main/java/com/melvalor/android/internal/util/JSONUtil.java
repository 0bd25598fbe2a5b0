/*
 * Wraps org.json parsing, reading, writing and comparison so that callers get null or a log entry
 * instead of exceptions. The parsers and put methods log failures through Logger at level 2000.
 * The getters quietly return null for a null object, a missing key, a wrong type or a bad index.
 * objectOfType adds a class check on top of get. jsonObjectsEqual and jsonArraysEqual call each
 * other to compare nested trees value by value. Persistence uses the two string parsers to turn
 * file contents into objects and arrays.
 */
package com.melvalor.android.internal.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

public class JSONUtil
{
    private static final String TAG = null;

    static {
        // Runs once when the class loads, before any method here reads a string through
        // StringLookup.get.
        StringLookup.init(JSONUtil.class, 2847);
    }

    public static JSONObject jsonObjectFromString(String jsonString)
    {
        if (!StringUtil.isValid(jsonString)) {
            Logger.log(2000, StringLookup.get(98713), null, StringLookup.get(98714));
            // Text that fails StringUtil.isValid is logged and rejected before any parse;
            // malformed text is caught below and also returns null.
            return null;
        }
        try {
            return new JSONObject(jsonString);
        } catch (Exception e) {
            Logger.log(2000, StringLookup.get(98713), e, StringLookup.get(98715), jsonString);
            return null;
        }
    }

    public static JSONObject shallowCopy(JSONObject src)
    {   // Shallow copy the contents of a JSONObject into a new JSONObject
        if (src == null) {
            return null;
        }
        // names() is null for an empty object, so a new empty object is returned.
        JSONArray userStateKeys = src.names();
        if (userStateKeys == null) {
            return new JSONObject();
        }
        try {
            String[] keys = new String[userStateKeys.length()];
            for (int i = 0; i < keys.length; i++) {
                keys[i] = userStateKeys.optString(i);
            }
            // The copy constructor reuses each value, so nested JSONObject and JSONArray values
            // stay shared: changing one through the copy changes it in src too.
            return new JSONObject(src, keys);
        } catch (Exception e) {
            // A failure returns null rather than a partial copy, and the whole src text goes into
            // the log.
            Logger.log(2000, StringLookup.get(98731), e, StringLookup.get(98730), src.toString());
            return null;
        }
    }

    public static void put(JSONObject jsonObject, String key, Object value)
    {
        // A key that fails StringUtil.isValid is logged along with the value's text, and nothing
        // is stored.
        if (!StringUtil.isValid(key)) {
            Logger.log(2000, StringLookup.get(98721), null, StringLookup.get(98722),
                    value == null ? null : value.toString(), StringLookup.get(98720));
            return;
        }
        try {
            // With Android's JSONObject a null value removes the key instead of storing it, and
            // non-finite numbers throw JSONException; a null jsonObject throws
            // NullPointerException, and the catch logs all of these.
            jsonObject.put(key, value);
        } catch (Exception e) {
            Logger.log(2000, StringLookup.get(98721), e, StringLookup.get(98723),
                    key, StringLookup.get(98724), value != null ? value.toString() : null, StringLookup.get(98720));
        }
    }

    public static void putAll(JSONObject destination, JSONObject source)
    {
        if (destination == null || source == null) {
            // Each argument gets its own label so the log shows which one was null; nothing is
            // copied in that case.
            String destJson = destination == null ? StringLookup.get(98726) : StringLookup.get(98725);
            String srcJson = source == null ? StringLookup.get(98727) : StringLookup.get(98725);
            Logger.log(2000, StringLookup.get(98729), null, StringLookup.get(98728),
                    destJson, srcJson);
        } else {
            for (Iterator<String> iter = source.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // Copies one key at a time through get and put, so an existing key in destination
                // is overwritten and values are shared, not cloned.
                JSONUtil.put(destination, key, JSONUtil.get(source, key));
            }
        }
    }

    public static Object get(JSONObject jsonObject, String key)
    {
        try {
            // A null object, a missing key (JSONException) and any other failure all end in the
            // same null return.
            return jsonObject.get(key);
        } catch (Exception e) {}
        return null;
    }

    public static String getString(JSONObject jsonObject, String key)
    {
        try {
            // getString turns values of other types into text, so 5 gives "5"; only a missing key
            // or a failure gives null.
            return jsonObject.getString(key);
        } catch (Exception e) {}
        return null;
    }

    public static Boolean getBoolean(JSONObject jsonObject, String key)
    {
        try {
            // getBoolean also accepts the strings "true" and "false" in any letter case; any other
            // value gives null.
            return jsonObject.getBoolean(key);
        } catch (Exception e) {}
        return null;
    }

    public static Integer getInteger(JSONObject jsonObject, String key)
    {
        try {
            // getInt coerces numbers and numeric strings and drops the fraction, so 3.9 or "3.9"
            // give 3; non-numeric values give null.
            return jsonObject.getInt(key);
        } catch (Exception e) {}
        return null;
    }

    public static Double getDouble(JSONObject jsonObject, String key)
    {
        try {
            return jsonObject.getDouble(key);
        } catch (Exception e) {}
        return null;
    }

    public static Long getLong(JSONObject jsonObject, String key)
    {
        try {
            // Same coercion as getInteger, but to a long.
            return jsonObject.getLong(key);
        } catch (Exception e) {}
        return null;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key)
    {
        try {
            // A value of another type, such as a string holding JSON text, is not parsed and gives
            // null.
            return jsonObject.getJSONObject(key);
        } catch (Exception e) {}
        return null;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key)
    {
        try {
            return jsonObject.getJSONArray(key);
        } catch (Exception e) {}
        return null;
    }

    /**
     * This public form never logs a type mismatch; it only returns null.
     */
    public static Object objectOfType(Class<?> expectedType, String key, JSONObject obj)
    {
        return objectOfType(expectedType, key, obj, /* reportError */ false);
    }

    private static Object objectOfType(Class<?> expectedType, String key, JSONObject obj, boolean reportErrorIfWrongType)
    {
        if (!StringUtil.isValid(key) || obj == null || expectedType == null) {
            return null;
        }
        Object result = JSONUtil.get(obj, key);
        if (result == null) {
            return null;
        } else if (result.getClass().equals(expectedType) || expectedType.isAssignableFrom(result.getClass())) {
            return result;
        } else if (reportErrorIfWrongType) {
            String expected = expectedType.getSimpleName();
            String type = result.getClass().getSimpleName();
            Logger.log(1000, StringLookup.get(98719), null, StringLookup.get(98716), key, StringLookup.get(98717), expected,
                    StringLookup.get(98718), type);
        }
        return null;
    }

    /**
     * Deep equality of two JSON objects, comparing nested objects and arrays value by value.
     *
     * @param lhs first JSON obj to compare
     * @param rhs second JSON obj to compare
     * @return whether they're equal or not
     */
    public static boolean jsonObjectsEqual(JSONObject lhs, JSONObject rhs)
    {
        // Check for equality
        if (lhs == rhs) {
            // The same reference counts as equal, and that includes both being null.
            return true;
        } else if (lhs == null || rhs == null) {
            return false;
        }
        // Quick exit before the walk over each key.
        if (lhs.equals(rhs)) {
            return true;
        }
        // Compare key/values by iteratively unwrapping the JSON trees
        if (lhs.length() != rhs.length()) {
            // Equal sizes, plus every lhs key matching below, means the key sets are the same,
            // because a key missing from rhs reads as null and fails.
            return false;
        }
        for (Iterator<String> iter = lhs.keys(); iter.hasNext(); ) {
            String lhsKey = iter.next();
            Object lhsValue = JSONUtil.get(lhs, lhsKey);
            Object rhsValue = JSONUtil.get(rhs, lhsKey);
            if (lhsValue == rhsValue) {
                continue;
            } else if (lhsValue == null || rhsValue == null) {
                return false;
            } else if (lhsValue instanceof JSONObject && rhsValue instanceof JSONObject) {
                if (!jsonObjectsEqual((JSONObject)lhsValue, (JSONObject)rhsValue)) {
                    return false;
                }
            } else if (lhsValue instanceof JSONArray && rhsValue instanceof JSONArray) {
                if (!jsonArraysEqual((JSONArray)lhsValue, (JSONArray)rhsValue)) {
                    return false;
                }
            } else if (!lhsValue.equals(rhsValue)) {
                return false;
            }
        }
        return true;
    }

    public static JSONArray jsonArrayFromString(String jsonString)
    {
        if (!StringUtil.isValid(jsonString)) {
            Logger.log(2000, StringLookup.get(98710), null, StringLookup.get(98711));
            return null;
        }
        try {
            return new JSONArray(jsonString);
        } catch (Exception e) {
            Logger.log(2000, StringLookup.get(98710), e, StringLookup.get(98712), jsonString);
            return null;
        }
    }

    public static void arrayPut(JSONArray array, Object value, boolean logError)
    {
        try {
            // Appends at the end; a null array throws inside the try and is swallowed, and it is
            // logged only when logError is true.
            array.put(value);
        } catch (Exception e) {
            if (logError) {
                Logger.log(2000, StringLookup.get(98709), e, StringLookup.get(98708), value == null ? null : value.toString());
            }
        }
    }

    public static Object arrayGet(JSONArray jsonArray, int idx)
    {
        try {
            // An index outside 0 to length()-1 throws JSONException and becomes null here, as in
            // the typed array getters below.
            return jsonArray.get(idx);
        } catch (Exception e) {
            return null;
        }
    }

    public static String arrayGetString(JSONArray jsonArray, int idx)
    {
        try {
            return jsonArray.getString(idx);
        } catch (Exception e) {
            return null;
        }
    }

    public static Double arrayGetDouble(JSONArray jsonArray, int idx)
    {
        try {
            // getDouble coerces numbers and numeric strings, so "2.5" gives 2.5; anything else
            // gives null.
            return jsonArray.getDouble(idx);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject arrayGetJSONObject(JSONArray jsonArray, int idx)
    {
        try {
            return jsonArray.getJSONObject(idx);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean jsonArraysEqual(JSONArray lhs, JSONArray rhs)
    {
        int i;

        // Check for equality
        if (lhs == rhs) {
            return true;
        } else if (lhs == null || rhs == null) {
            return false;
        }
        if (lhs.equals(rhs)) {
            return true;
        }
        // Conclusively unequal if different sizes.
        if (lhs.length() != rhs.length()) {
            return false;
        }
        // Compares position by position, so order matters: [1,2] and [2,1] are unequal even though
        // they hold the same values.
        for (i = 0; i < lhs.length(); i++) {
            Object lhsValue = JSONUtil.arrayGet(lhs, i);
            Object rhsValue = JSONUtil.arrayGet(rhs, i);
            // Elements that both read as null count as equal, and the walk goes on.
            if (lhsValue == rhsValue) {
                continue;
            } else if (lhsValue == null || rhsValue == null) {
                return false;
            } else if (lhsValue instanceof JSONObject && rhsValue instanceof JSONObject) {
                // Nested objects and arrays recurse through the two equality methods, which call
                // each other when objects and arrays are nested inside one another.
                if (!jsonObjectsEqual((JSONObject)lhsValue, (JSONObject)rhsValue)) {
                    return false;
                }
            } else if (lhsValue instanceof JSONArray && rhsValue instanceof JSONArray) {
                if (!jsonArraysEqual((JSONArray)lhsValue, (JSONArray)rhsValue)) {
                    return false;
                }
            } else if (!lhsValue.equals(rhsValue)) {
                return false;
            }
        }
        return true;
    }

}
