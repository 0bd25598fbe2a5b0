/*
 * STAND-IN (outside code): the JSON-java library that the app ships under util.json_java, called
 * members only. Built on Android's org.json.JSONArray; nested objects read through a getter are
 * stored back in their wrapped form.
 */
package rs.seldedex.mBanking.util.json_java;

public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
        super();
    }

    public JSONArray(String source) {
        super();
        try {
            org.json.JSONArray parsed = new org.json.JSONArray(source);
            for (int i = 0; i < parsed.length(); i++) {
                put(parsed.opt(i));
            }
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    JSONArray(org.json.JSONArray source) {
        super();
        for (int i = 0; i < source.length(); i++) {
            put(source.opt(i));
        }
    }

    @Override
    public Object get(int index) {
        try {
            Object value = super.get(index);
            Object wrapped = JSONObject.adopt(value);
            if (wrapped != value) {
                super.put(index, wrapped);
            }
            return wrapped;
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    @Override
    public JSONObject getJSONObject(int index) {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
    }

    @Override
    public String getString(int index) {
        try {
            return super.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
