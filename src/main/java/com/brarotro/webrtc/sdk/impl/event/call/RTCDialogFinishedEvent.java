/*
 * Dialog-finished event carrying an error code. toString places the code between two looked-up
 * texts and shows null if none was given.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCDialogFinishedEvent {

    private final ErrorCode errorCode;

    @Override
    public String toString() {
        return StringLookup.lookup(72399) + getErrorCode() + StringLookup.lookup(72400);
    }
}
