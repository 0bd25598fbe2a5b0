/*
 * Field-less marker for a call reconnect in progress; all instances are equal under @Data.
 */
package com.brarotro.webrtc.sdk.impl.event.reconnect;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class RTCCallReconnecting {

    @Override
    public String toString() {
        return StringLookup.get(55556);
    }
}
