// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.stats.audio;

import com.brarotro.webrtc.sdk.impl.stats.LocalMediaStats;

import lombok.ToString;

/** Sent audio statistics. */
@ToString(callSuper = true)
public class AudioLocalMediaStats extends LocalMediaStats {
    public AudioLocalMediaStats(String id) {
        super(id);
    }

    @Override
    public boolean video() {
        return false;
    }
}
