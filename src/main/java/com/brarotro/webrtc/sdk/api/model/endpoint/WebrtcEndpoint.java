package com.brarotro.webrtc.sdk.api.model.endpoint;

public class WebrtcEndpoint extends Endpoint {

    private final String identity;
    private final String displayName;

    /**
     * Helper constructor that does not initialize displayName.
     * @param identity identity of WEBRTC participant
     */
    public WebrtcEndpoint(String identity) {
        // displayIdentifier returns null for endpoints built this way, so callers needing a label
        // must fall back to identifier.
        super(EndpointType.WEBRTC);
        this.identity = identity;
        this.displayName = null;
    }

    /**
     * displayName may be null here as well. It is stored unchanged.
     */
    public WebrtcEndpoint(String identity, String displayName) {
        super(EndpointType.WEBRTC);
        this.identity = identity;
        this.displayName = displayName;
    }

    /**
     * @return identity of WEBRTC participant.
     */
    @Override
    public String identifier() {
        return identity;
    }

    /**
     * @return {@link WebrtcEndpoint#displayName}
     */
    @Override
    public String displayIdentifier() {
        return displayName;
    }

}
