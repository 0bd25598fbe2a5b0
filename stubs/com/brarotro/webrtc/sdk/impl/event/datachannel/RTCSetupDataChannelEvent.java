// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.event.datachannel;

import org.webrtc.SessionDescription;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCSetupDataChannelEvent {
    private final String id;
    private final SessionDescription sessionDescription;
}
