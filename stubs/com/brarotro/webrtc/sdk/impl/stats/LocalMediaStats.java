// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.stats;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/** Counters for one sent stream; the counterpart of RemoteMediaStats. */
@Getter
@Setter
@ToString
public abstract class LocalMediaStats {
    private final String id;
    private String trackId;
    private String codec;
    private long packetsSent;
    private long bytesSent;
    private long retransmittedPacketsSent;
    private long retransmittedBytesSent;

    public LocalMediaStats(String id) {
        this.id = id;
    }

    /** Decides which subtype callers cast to. */
    public abstract boolean video();
}
