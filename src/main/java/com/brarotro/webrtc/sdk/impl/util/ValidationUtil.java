/*
 * Rejects custom data whose serialized JSON is too long: 920 characters passes and 921 throws
 * InvalidCustomDataException.
 */
package com.brarotro.webrtc.sdk.impl.util;

import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException;
import com.brarotro.webrtc.sdk.api.exception.InvalidCustomDataException;

import java.util.Map;

import StringLookup.StringLookup;

public class ValidationUtil {

    private static final int CUSTOM_DATA_LENGTH_LIMIT = 0;

    static {
        StringLookup.initStatics(ValidationUtil.class, 2852);
    }

    public static void validateCustomData(Map<String, String> customData) throws IllegalStatusException {
        if (JsonParser.toJson(customData).length() > 920) {
            throw new InvalidCustomDataException(StringLookup.lookup(41616));
        }
    }

}
