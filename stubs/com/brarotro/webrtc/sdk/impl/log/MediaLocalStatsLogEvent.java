// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.log;

import com.brarotro.webrtc.sdk.impl.stats.LocalMediaStats;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MediaLocalStatsLogEvent {
    private final String event;
    private final String callId;
    private final LocalMediaStats data;
    private final String peerConnection;
    private final String conferenceId;
    private final long timestamp;
}
