// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model.stats;

import lombok.Data;

/** The media totals of a whole call, reported when it ends. */
@Data
public class TotalMediaStats {
    private final AudioStats totalAudioStats = new AudioStats();
}
