/*
 * Field-less marker for a completed call reconnect; all instances are equal under @Data.
 */
package com.brarotro.webrtc.sdk.impl.event.reconnect;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class RTCCallReconnected {

    @Override
    public String toString() {
        return StringLookup.get(31262);
    }
}
