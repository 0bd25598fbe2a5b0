/*
 * ICE-connected event recording whether the connection carries video or a data channel, plus a
 * type string. The audio case is derived from those flags rather than stored.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class RTCIceConnectedEvent {

    private final boolean video;
    private final boolean dataChannel;
    private final String type;

    public RTCIceConnectedEvent(boolean video, boolean dataChannel, String type) {
        this.video = video;
        this.dataChannel = dataChannel;
        this.type = type;
    }

    /**
     * This is true only when neither flag is set. For example, video=false and dataChannel=false
     * gives true, while dataChannel=true alone gives false.
     */
    public boolean isAudio() {
        return !video && !dataChannel;
    }

    @Override
    public String toString() {
        return StringLookup.lookup(66008) + isVideo() + StringLookup.lookup(66009) + isDataChannel()
                + StringLookup.lookup(66010) + getType() + StringLookup.lookup(66011);
    }
}
