// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/** Which video (camera or screen share) a transceiver mid carries. */
@Data
@AllArgsConstructor
public class MidLabel {
    private final String mid;
    private final VideoType description;
}
