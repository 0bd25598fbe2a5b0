package com.brarotro.webrtc.sdk.impl.util;

import java.util.HashMap;
import java.util.Map;

import ypncmcas.t;

/**
 * Builds small mutable HashMaps from one or two key-value pairs.
 */
public final class MapUtility {

    private MapUtility() {
        throw new IllegalStateException(t.a(14038));
    }

    public static Map<String, Object> mapOf(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Map<String, Object> mapOf(String key, Object value, String key2, Object value2) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        // A repeated key overwrites the first pair, so mapOf(k, 1, k, 2) holds only k mapped to 2.
        map.put(key2, value2);
        return map;
    }
}
