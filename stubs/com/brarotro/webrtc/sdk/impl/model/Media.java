// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

import com.brarotro.webrtc.sdk.api.model.participant.Audio;

import lombok.AllArgsConstructor;
import lombok.Data;

/** The local media state sent when a call is made or accepted. */
@Data
@AllArgsConstructor
public class Media {
    private final Audio audio;
    private final Video video;

    @Data
    @AllArgsConstructor
    public static class Video {
        private final Boolean camera;
    }
}
