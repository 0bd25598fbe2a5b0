// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

public interface SendTextListener {
    void onSendSuccess(String id);

    void onSendFailure(ErrorCode errorCode);
}
