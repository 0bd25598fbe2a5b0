/*
 * Wraps one shared Gson instance to convert JSON text to string or object maps and to turn maps or
 * objects back into JSON. Parse errors are logged and replaced by an empty map or a fallback value
 * rather than thrown.
 */
package com.brarotro.webrtc.sdk.impl.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Collections;
import java.util.Map;

import ypncmcas.t;

public class JsonParser {

    private static final String EMPTY_STRING = null;

    static {
        t.a(JsonParser.class, 1198);
    }

    private static final Logger LOGGER = Logger.getLogger(JsonParser.class.getName());
    private static final Gson GSON = new Gson();

    /**
     * Throws even when reached through reflection, so the class is only ever used through its
     * static methods.
     */
    private JsonParser() {
        throw new IllegalStateException(t.a(23069));
    }

    public static Map<String, String> getMap(String json) {
        // A null input gives an immutable empty map, whereas a parsed result is Gson's own mutable
        // map.
        if (json == null) {
            return Collections.emptyMap();
        }

        try {
            // JsonSyntaxException extends JsonParseException, so malformed text is caught here,
            // while empty input makes Gson return null, which passes straight through.
            return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (JsonParseException e) {
            LOGGER.error(String.format(t.a(23070), e.getMessage()));
            return Collections.emptyMap();
        }
    }

    public static Map<String, Object> getObjectMap(String json) {
        if (json == null) {
            return Collections.emptyMap();
        }

        try {
            // With Object values, Gson's default gives numbers as Double and nested objects as
            // maps.
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            LOGGER.error(String.format(t.a(23071), e.getMessage()));
            return Collections.emptyMap();
        }
    }

    /**
     * A Map<String, String> argument binds to this overload at compile time, and on failure it
     * returns the t.a(23074) result rather than the null that the Object overload returns.
     */
    public static String toJson(Map<String, String> dataMap) {
        try {
            return GSON.toJson(dataMap);
        } catch (JsonParseException e) {
            LOGGER.error(String.format(t.a(23073), e.getMessage()));
            return t.a(23074);
        }
    }

    /**
     * Serializes any object to JSON
     * @param object  object to converting
     * @return String json, or null on failure
     */
    public static String toJson(Object object) {
        // Catches only JsonParseException, so anything else thrown during serialization reaches
        // the caller.
        try {
            return GSON.toJson(object);
        } catch (JsonParseException e) {
            LOGGER.error(String.format(t.a(23072), e.getMessage()));
            return null;
        }
    }
}
