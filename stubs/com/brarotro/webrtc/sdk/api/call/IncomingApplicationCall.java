// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.DeclineOptions;

public interface IncomingApplicationCall extends ApplicationCall {

    void accept();

    void accept(ApplicationCallOptions options);

    void decline();

    void decline(DeclineOptions options);
}
