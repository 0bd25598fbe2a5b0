/*
 * Gathers connection settings into a mutable event: identity, ICE server list, API URL, log level
 * and instance hash. The constructor takes the log level as text and converts it to a LogLevel, so
 * a bad value never makes construction fail.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

import com.brarotro.webrtc.sdk.impl.model.IceServer;
import com.brarotro.webrtc.sdk.logging.LogLevel;

import java.util.List;

import StringLookup.StringLookup;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
public class RTCConnectedEvent {

    /**
     * Chained accessors make setIdentity and setIceServers return this, while the setters for the
     * other three fields return void.
     */
    @Accessors(chain = true)
    private String identity;
    @Accessors(chain = true)
    private List<IceServer> iceServers;
    private String apiUrl;
    private LogLevel logLevel;
    private String instanceHash;

    public RTCConnectedEvent(String identity, List<IceServer> iceServers, String apiUrl, String logLevel, String instanceHash) {
        this.identity = identity;
        this.iceServers = iceServers;
        this.apiUrl = apiUrl;
        this.instanceHash = instanceHash;
        try {
            // valueOf needs the exact constant name; a null or unmatched name throws, and the
            // catch stores ERROR instead of letting construction fail.
            this.logLevel = LogLevel.valueOf(logLevel);
        } catch (Exception e) {
            this.logLevel = LogLevel.ERROR;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(StringLookup.get(496)).append(getIdentity()).append(StringLookup.get(497))
                .append(getIceServers()).append(StringLookup.get(498)).append(getApiUrl())
                .append(StringLookup.get(499)).append(getLogLevel()).append(StringLookup.get(500))
                .append(getInstanceHash()).append(StringLookup.get(501)).toString();
    }
}
