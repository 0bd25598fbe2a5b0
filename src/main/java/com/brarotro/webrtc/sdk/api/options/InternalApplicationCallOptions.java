/*
 * Copies the audio, video, audio and video options, custom data, data channel, platform and
 * reconnect settings of an existing ApplicationCallOptions. It adds a second map of internal
 * custom data alongside them.
 */
package com.brarotro.webrtc.sdk.api.options;

import java.util.Map;

/**
 * The {@code InternalApplicationCallOptions} class, extends Application call options with hidden custom data
 */
public class InternalApplicationCallOptions extends ApplicationCallOptions {

    private final Map<String, String> internalCustomData;

    public InternalApplicationCallOptions(ApplicationCallOptions options, Map<String, String> internalCustomData) {
        // entityId is not a constructor parameter and is private in the parent, so it stays null
        // here even when the source options had one. The custom data map is shared with the source
        // options, not copied.
        super(
                options.isAudio(),
                options.isVideo(),
                options.getAudioOptions(),
                options.getVideoOptions(),
                options.getCustomData(),
                options.isDataChannel(),
                options.getPlatform(),
                options.isAutoReconnect());
        this.internalCustomData = internalCustomData;
    }

    public Map<String, String> getInternalCustomData() {
        return internalCustomData;
    }
}
