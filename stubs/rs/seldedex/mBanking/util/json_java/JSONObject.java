/*
 * STAND-IN (outside code): the JSON-java library that the app ships under util.json_java, called
 * members only. Built on Android's org.json.JSONObject, so a value of this type also goes where
 * an org.json.JSONObject is expected; the getters throw the unchecked JSONException of that
 * library. A nested object or array read through a getter is stored back in its wrapped form, so
 * changes made to it stay part of this object.
 */
package rs.seldedex.mBanking.util.json_java;

import java.util.Iterator;

public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    public JSONObject(String source) {
        super();
        try {
            copyFrom(new org.json.JSONObject(source));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    JSONObject(org.json.JSONObject source) {
        super();
        copyFrom(source);
    }

    private void copyFrom(org.json.JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                super.put(key, source.get(key));
            } catch (org.json.JSONException e) {
                throw new JSONException(e);
            }
        }
    }

    static Object adopt(Object value) {
        if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    @Override
    public Object get(String key) {
        try {
            Object value = super.get(key);
            Object wrapped = adopt(value);
            if (wrapped != value) {
                super.put(key, wrapped);
            }
            return wrapped;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONObject[" + key + "] is not a JSONObject.");
    }

    @Override
    public JSONObject optJSONObject(String key) {
        return opt(key) instanceof org.json.JSONObject ? getJSONObject(key) : null;
    }

    @Override
    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("JSONObject[" + key + "] is not a JSONArray.");
    }

    @Override
    public String getString(String key) {
        try {
            return super.getString(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public boolean getBoolean(String key) {
        try {
            return super.getBoolean(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public int getInt(String key) {
        try {
            return super.getInt(key);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public JSONObject put(String key, Object value) {
        try {
            super.put(key, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
