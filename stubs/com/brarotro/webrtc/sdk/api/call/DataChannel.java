// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.event.listener.DataChannelEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.SendTextListener;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;

public interface DataChannel {
    void send(String text, SendTextListener listener);

    void send(String text, Endpoint receiver, SendTextListener listener);

    void setEventListener(DataChannelEventListener listener);

    DataChannelEventListener getEventListener();
}
