// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.datachannel;

import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TextReceivedEvent {
    private final String text;
    private final Endpoint from;
    private final Date date;
    private final boolean direct;
}
