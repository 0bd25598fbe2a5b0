// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.log;

import com.brarotro.webrtc.sdk.impl.stats.ExtractedStats;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MediaExtractedStatsLogEvent {
    private final String event;
    private final String callId;
    private final ExtractedStats data;
    private final String peerConnection;
    private final String conferenceId;
    private final long timestamp;
}
