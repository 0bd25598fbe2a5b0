/*
 * Hang-up event carrying an error code, printed between two looked-up texts.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCHangupEvent {
    /**
     * This field is not final, so Lombok also generates a setter and the code can change after
     * construction.
     */
    private ErrorCode errorCode;

    @Override
    public String toString() {
        return StringLookup.lookup(63668) + getErrorCode() + StringLookup.lookup(63669);
    }
}
