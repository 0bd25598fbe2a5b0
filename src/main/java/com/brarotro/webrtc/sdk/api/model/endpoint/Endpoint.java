package com.brarotro.webrtc.sdk.api.model.endpoint;

/**
 * Endpoint represents participant that can receive and/or send media.
 */
public abstract class Endpoint {

    /**
     * Each subclass constructor passes its own constant, so getType always matches the concrete
     * class.
     */
    private final EndpointType type;

    protected Endpoint(EndpointType type) {
        this.type = type;
    }

    /**
     * @return {@link EndpointType#WEBRTC} for webrtc endpoint
     * <p>{@link EndpointType#PHONE} for endpoint with PSTN endpoint
     * <p>{@link EndpointType#SIP} for SIP endpoint
     * <p>{@link EndpointType#WHATSAPP} for WhatsApp endpoint
     * <p>{@link EndpointType#VIBER} for Viber endpoint
     * <p>{@link EndpointType#WEBSOCKET} for websocket endpoint
     */
    public EndpointType getType() {
        return type;
    }

    /**
     * Technical identifier of endpoint.
     */
    public abstract String identifier();

    /**
     * Friendly identifier of endpoint.
     * <p>This value may be null.
     */
    public abstract String displayIdentifier();

}
