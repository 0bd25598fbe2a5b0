// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.gateway;

import com.brarotro.webrtc.sdk.impl.gateway.config.GatewayConfig;
import com.brarotro.webrtc.sdk.impl.util.AccessToken;

/** The SDK's connection to the calls gateway. */
public interface Gateway {
    void connect(AccessToken accessToken);

    void connectWithTimeout(AccessToken accessToken);

    void disconnect();

    void disconnect(int closeCode);

    boolean isConnected();

    void sendMessage(String message);

    GatewayConfig getConfig();

    String getToken();
}
