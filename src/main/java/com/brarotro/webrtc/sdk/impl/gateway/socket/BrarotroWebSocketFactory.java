/*
 * WebSocket factory whose sockets from these methods connect to a URI built from the fixed host
 * plus, when set, an instance hash. The gateway sets the hash from the server's connected event
 * and clears it on close code 1013.
 */
package com.brarotro.webrtc.sdk.impl.gateway.socket;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.io.IOException;
import java.net.URI;

import StringLookup.StringLookup;

public class BrarotroWebSocketFactory extends WebSocketFactory {

    private String instanceHash = null;
    private final String host;

    public BrarotroWebSocketFactory(String host) {
        this.host = host;
    }

    public String getInstanceHash() {
        return instanceHash;
    }

    public void setInstanceHash(String instanceHash) {
        this.instanceHash = instanceHash;
    }

    @Override
    public WebSocket createSocket(URI uri, int timeout) throws IOException {
        // The given URI is ignored; the socket goes to the generated URI instead.
        return super.createSocket(generatePortunusUri(), timeout);
    }

    public WebSocket createSocket() throws IOException {
        return createSocket(generatePortunusUri());
    }

    private URI generatePortunusUri() {
        String uri = String.format(StringLookup.get(6143), host);
        // With no hash, the URI holds only the formatted host part.
        if (instanceHash != null) {
            uri += String.format(StringLookup.get(6144), instanceHash);
        }
        return URI.create(uri);
    }
}
