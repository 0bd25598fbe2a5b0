// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model.participant;

import lombok.AllArgsConstructor;
import lombok.Data;

/** A participant's audio state; a flag the gateway did not send stays null. */
@Data
@AllArgsConstructor
public class Audio {
    private Boolean muted;
    private Boolean deaf;
    private Boolean talking;

    public Audio(Boolean muted, Boolean deaf) {
        this(muted, deaf, false);
    }
}
