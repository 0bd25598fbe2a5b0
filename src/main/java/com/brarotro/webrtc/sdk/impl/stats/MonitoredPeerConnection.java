/*
 * Couples a WebRTC PeerConnection with the PeerConnectionMediaMonitor that watches it, so the two
 * are created and torn down together. create builds the connection from the gateway's ICE servers
 * and attaches a monitor. close stops the monitor, disposes the connection and hands back the
 * monitor's final totals.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import com.brarotro.webrtc.sdk.api.model.stats.TotalMediaStats;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.stats.monitor.PeerConnectionMediaMonitor;

import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;

public class MonitoredPeerConnection {

    private final PeerConnection peerConnection;
    private final PeerConnectionMediaMonitor monitor;

    public MonitoredPeerConnection(PeerConnection peerConnection, PeerConnectionMediaMonitor monitor) {
        this.peerConnection = peerConnection;
        this.monitor = monitor;
    }

    public static MonitoredPeerConnection create(PeerConnectionFactory factory, Gateway gateway,
                                                 PeerConnection.Observer obs, String iceServerUrl,
                                                 PeerConnectionTag peerConnectionTag,
                                                 String applicationOriginatorId,
                                                 MediaType mediaType) {
        // The ICE servers come from the gateway configuration; iceServerUrl is handed only to the
        // monitor.
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(gateway.getConfig().getIceServers());
        // Candidates are gathered once instead of continually on network changes. Unified Plan SDP
        // is used, and DSCP marking of outgoing packets is enabled.
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        rtcConfig.enableDscp = true;
        PeerConnection peerConnection = factory.createPeerConnection(rtcConfig, obs);
        PeerConnectionMediaMonitor monitor = new PeerConnectionMediaMonitor(iceServerUrl,
                peerConnectionTag.getValue(),
                applicationOriginatorId,
                peerConnection,
                mediaType,
                gateway);
        return new MonitoredPeerConnection(peerConnection, monitor);
    }

    public PeerConnection getPeerConnection() {
        return peerConnection;
    }

    public PeerConnectionMediaMonitor getMonitor() {
        return monitor;
    }

    /**
     * The monitor is stopped before dispose(), so stop() runs while the connection has not yet
     * been disposed. Call close at most once, since the connection is not usable after dispose.
     */
    public TotalMediaStats close() {
        TotalMediaStats totalMediaStats = monitor.stop();
        peerConnection.dispose();
        return totalMediaStats;
    }
}
