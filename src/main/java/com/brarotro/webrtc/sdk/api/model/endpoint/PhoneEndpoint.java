package com.brarotro.webrtc.sdk.api.model.endpoint;

public class PhoneEndpoint extends Endpoint {

    private final String phoneNumber;

    /**
     * The number is neither validated nor formatted. It is returned unchanged as both the
     * technical and the display identifier.
     */
    public PhoneEndpoint(String phoneNumber) {
        super(EndpointType.PHONE);
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return phone number of PSTN participant.
     */
    @Override
    public String identifier() {
        return phoneNumber;
    }

    /**
     * @return same as {@link PhoneEndpoint#identifier()}.
     */
    @Override
    public String displayIdentifier() {
        return phoneNumber;
    }
}
