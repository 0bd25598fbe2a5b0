/*
 * Endpoint reached over a websocket, holding an identifier and the id of a websocket endpoint
 * configuration; its type is always WEBSOCKET.
 */
package com.brarotro.webrtc.sdk.api.model.endpoint;

public class WebsocketEndpoint extends Endpoint {
    private final String identifier;
    private final String websocketEndpointConfigId;

    public WebsocketEndpoint(String identifier, String websocketEndpointConfigId) {
        super(EndpointType.WEBSOCKET);
        this.identifier = identifier;
        this.websocketEndpointConfigId = websocketEndpointConfigId;
    }

    @Override
    public String identifier() {
        return identifier;
    }

    /**
     * There is no separate display name, so the identifier is returned here as well, unlike
     * WebrtcEndpoint, which may return null.
     */
    @Override
    public String displayIdentifier() {
        return identifier;
    }

    public String getWebsocketEndpointConfigId() {
        return websocketEndpointConfigId;
    }


}
