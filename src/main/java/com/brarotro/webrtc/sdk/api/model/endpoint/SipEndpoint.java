package com.brarotro.webrtc.sdk.api.model.endpoint;

public class SipEndpoint extends Endpoint {

    private final String username;

    /**
     * The username is returned unchanged as both identifiers, so displayIdentifier is null only
     * when the username is.
     */
    public SipEndpoint(String username) {
        super(EndpointType.SIP);
        this.username = username;
    }

    /**
     * @return sip username of participant.
     */
    @Override
    public String identifier() {
        return username;
    }

    /**
     * @return same as {@link SipEndpoint#identifier()}.
     */
    @Override
    public String displayIdentifier() {
        return username;
    }

}
