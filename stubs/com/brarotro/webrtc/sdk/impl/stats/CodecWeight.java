// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.stats;

/** How strongly packet loss lowers the call quality score for each audio codec. */
public enum CodecWeight {
    OPUS(1.0),
    PCMU(1.5),
    PCMA(1.5),
    G722(1.3);

    private final double value;

    CodecWeight(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
