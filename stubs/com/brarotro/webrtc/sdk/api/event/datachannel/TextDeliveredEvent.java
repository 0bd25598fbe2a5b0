// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.datachannel;

import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TextDeliveredEvent {
    private final String id;
    private final Date date;
    private final boolean delivered;
}
