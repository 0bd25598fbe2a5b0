/*
 * Splits a custom data map in two: one key's JSON string is parsed into the client map, and the
 * internal map is a copy with a key removed.
 */
package com.brarotro.webrtc.sdk.impl.util;

import java.util.HashMap;
import java.util.Map;

import ypncmcas.t;

public class LegacyCustomDataUtil {

    private static final String CUSTOM_DATA_CLIENT_KEY = null;

    static {
        t.a(LegacyCustomDataUtil.class, 1847);
    }

    public static Map<String, String> extractClientCustomData(Map<String, String> customData) {
        // A missing key gives null, and getMap turns that into an empty map.
        return JsonParser.getMap(
                customData.get(t.a(52526))
        );
    }

    public static Map<String, String> extractInternalCustomData(Map<String, String> customData) {
        // Copying leaves the caller's map unchanged.
        Map<String, String> copy = new HashMap<>(customData);
        copy.remove(t.a(52527));
        return copy;
    }
}
