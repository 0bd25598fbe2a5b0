/*
 * Holds the ICE servers, API URL and log level the gateway receives from the server, starting from
 * defaults until the setters replace them. Model IceServer entries are converted into WebRTC
 * PeerConnection.IceServer objects.
 */
package com.brarotro.webrtc.sdk.impl.gateway.config;

import com.brarotro.webrtc.sdk.impl.model.IceServer;
import com.brarotro.webrtc.sdk.logging.LogLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.webrtc.PeerConnection;

import StringLookup.StringLookup;

public class GatewayConfig {

    static {
        StringLookup.register(GatewayConfig.class, 1436);
    }

    private static final String DEFAULT_API_URL = null;
    private static final String DEFAULT_ICE_SERVER = null;
    private static final LogLevel DEFAULT_LOG_LEVEL = LogLevel.ERROR;

    /**
     * Default is an immutable one-element list; setIceServers swaps in a new list rather than
     * editing it.
     */
    private List<PeerConnection.IceServer> iceServers = Collections.singletonList(getDefaultIceServer());
    private String apiUrl = StringLookup.get(50157);
    private LogLevel logLevel = DEFAULT_LOG_LEVEL;

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    public void setIceServers(List<IceServer> iceServers) {
        // Builds a fresh list in input order; an empty input leaves no ICE servers at all.
        this.iceServers = convert(iceServers);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    private PeerConnection.IceServer getDefaultIceServer() {
        return PeerConnection.IceServer.builder(StringLookup.get(50158)).createIceServer();
    }

    private List<PeerConnection.IceServer> convert(List<IceServer> iceServers) {
        List<PeerConnection.IceServer> result = new ArrayList<>();
        for (IceServer server : iceServers) {
            result.add(createPeerConnectionIceServer(server));
        }
        return result;
    }

    private PeerConnection.IceServer createPeerConnectionIceServer(IceServer server) {
        PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(server.getUrls());
        // Username and password are set only when present, so a server without credentials keeps
        // the builder's defaults.
        if (server.getUsername() != null) {
            builder.setUsername(server.getUsername());
        }
        if (server.getCredential() != null) {
            builder.setPassword(server.getCredential());
        }
        return builder.createIceServer();
    }
}
