// STAND-IN (outside code): missing SDK class, written from its callers. The calls server and media are not reached here.
package com.brarotro.webrtc.sdk.impl;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.IncomingApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.IncomingCallEventListener;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;

/** The SDK entry that keeps a gateway connection open and receives incoming calls over it instead of by push. */
public class ActiveConnectionBrarotroRTC extends DefaultBrarotroRTC {

    ActiveConnectionBrarotroRTC(String token, Context context, IncomingCallEventListener listener) {
        setContext(context);
        incomingCallEventListener = listener;
        connect(new AccessToken(token));
    }

    ActiveConnectionBrarotroRTC(String token, Context context, IncomingApplicationCallEventListener listener) {
        setContext(context);
        incomingApplicationCallEventListener = listener;
        connect(new AccessToken(token));
    }
}
