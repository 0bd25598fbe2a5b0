// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.datachannel.BroadcastTextReceivedEvent;
import com.brarotro.webrtc.sdk.api.event.datachannel.TextDeliveredEvent;
import com.brarotro.webrtc.sdk.api.event.datachannel.TextReceivedEvent;

public interface DataChannelEventListener {
    void onTextDelivered(TextDeliveredEvent event);
    void onTextReceived(TextReceivedEvent event);
    void onBroadcastTextReceived(BroadcastTextReceivedEvent event);
}
