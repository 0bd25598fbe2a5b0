// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

import org.webrtc.RtpTransceiver;

import lombok.Data;

/** A local audio or video source: whether it is active and its transceiver. */
@Data
public class LocalMedia {
    private boolean active;
    private RtpTransceiver transceiver;

    public LocalMedia(boolean active) {
        this.active = active;
    }
}
