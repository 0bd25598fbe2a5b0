/*
 * An immutable holder of one RecordingType, created only through its Builder. The builder defaults
 * to UNDEFINED and rejects null with a NullPointerException, so the type is never null.
 */
package com.brarotro.webrtc.sdk.api.options;

import java.util.Objects;

import StringLookup.StringLookup;

public class RecordingOptions {
    private final RecordingType recordingType;

    private RecordingOptions(RecordingType recordingType) {
        this.recordingType = recordingType;
    }

    public RecordingType getRecordingType() {
        return recordingType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private RecordingType recordingType;

        /**
         * The default is UNDEFINED, not NO_RECORDING. Call option builders that use
         * RecordingOptions.builder().build() get this default.
         */
        private Builder() {
            recordingType = RecordingType.UNDEFINED;
        }

        public Builder recordingType(RecordingType recordingType) {
            this.recordingType = Objects.requireNonNull(recordingType, StringLookup.lookup(58930));
            return this;
        }

        public RecordingOptions build() {
            return new RecordingOptions(recordingType);
        }
    }
}
