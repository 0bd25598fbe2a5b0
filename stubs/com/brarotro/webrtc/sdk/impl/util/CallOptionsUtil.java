// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.util;

import com.brarotro.webrtc.sdk.api.options.RecordingOptions;

public final class CallOptionsUtil {
    private CallOptionsUtil() {
    }

    /** The recording type to send with a call, or null when the call is not recorded. */
    public static String getRecordingOptions(RecordingOptions recordingOptions) {
        if (recordingOptions == null || recordingOptions.getRecordingType() == null) {
            return null;
        }
        return recordingOptions.getRecordingType().name();
    }
}
