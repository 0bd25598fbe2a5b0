package com.brarotro.webrtc.sdk.api.model.endpoint;

/**
 * Defines types of supported endpoints.
 */
public enum EndpointType {
    /**
     * Each constant is passed by one Endpoint subclass. Keep the list in Endpoint.getType's doc in
     * step with these constants.
     */
    WEBRTC,
    SIP,
    PHONE,
    VIBER,
    WHATSAPP,
    WEBSOCKET
}
