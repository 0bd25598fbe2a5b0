package com.brarotro.webrtc.sdk.api.model.endpoint;

public class ViberEndpoint extends Endpoint {

    private final String phoneNumber;

    /**
     * The number is neither validated nor formatted. It is returned unchanged as both the
     * technical and the display identifier.
     */
    public ViberEndpoint(String phoneNumber) {
        super(EndpointType.VIBER);
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return phone number of Viber participant.
     */
    @Override
    public String identifier() {
        return phoneNumber;
    }

    /**
     * @return same as {@link ViberEndpoint#identifier()}.
     */
    @Override
    public String displayIdentifier() {
        return phoneNumber;
    }
}
