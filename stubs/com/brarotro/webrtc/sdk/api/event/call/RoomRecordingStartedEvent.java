// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.call;

import com.brarotro.webrtc.sdk.api.options.RecordingType;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RoomRecordingStartedEvent {
    private final RecordingType recordingType;
}
