// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;

public interface IncomingWebrtcCall extends WebrtcCall {
    void accept();

    void accept(WebrtcCallOptions options);

    void decline();
}
