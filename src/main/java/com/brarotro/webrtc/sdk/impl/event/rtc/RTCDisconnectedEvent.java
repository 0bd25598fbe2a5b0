/*
 * Mutable disconnect event with a numeric code and a reason; class-level chained accessors make
 * every setter return this, so calls can be strung together.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

import StringLookup.StringLookup;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RTCDisconnectedEvent {

    private int code;
    private String reason;

    /**
     * Leaves code at the int default 0 when only a reason is known.
     */
    public RTCDisconnectedEvent(String reason) {
        this.reason = reason;
    }

    public RTCDisconnectedEvent(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return new StringBuilder(StringLookup.get(57050)).append(getCode()).append(StringLookup.get(57051))
                .append(getReason()).append(StringLookup.get(57052)).toString();
    }
}
