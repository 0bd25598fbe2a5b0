package com.brarotro.webrtc.sdk.api.model.endpoint;

public class WhatsAppEndpoint extends Endpoint {

    private final String phoneNumber;

    /**
     * The number is neither validated nor formatted. It is returned unchanged as both the
     * technical and the display identifier.
     */
    public WhatsAppEndpoint(String phoneNumber) {
        super(EndpointType.WHATSAPP);
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return phone number of WhatsApp participant.
     */
    @Override
    public String identifier() {
        return phoneNumber;
    }

    /**
     * @return same as {@link WhatsAppEndpoint#identifier()}.
     */
    @Override
    public String displayIdentifier() {
        return phoneNumber;
    }

}
