/*
 * Dialog-failed event carrying an error code. toString places the code between two looked-up texts
 * and shows null if none was given.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCDialogFailedEvent {

    private final ErrorCode errorCode;

    @Override
    public String toString() {
        return StringLookup.lookup(52165) + getErrorCode() + StringLookup.lookup(52166);
    }
}
