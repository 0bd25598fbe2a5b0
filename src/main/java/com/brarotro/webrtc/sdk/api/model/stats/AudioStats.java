/*
 * A mutable holder for one set of audio transport statistics: bytes and packets sent and received,
 * retransmitted bytes and packets, jitter, packets lost, codec name and round-trip time. Every
 * field has a plain getter and setter with no validation, so each value is whatever the caller
 * last stored. The primitive counters start at zero and the codec starts as null.
 */
package com.brarotro.webrtc.sdk.api.model.stats;

public class AudioStats {
    private long bytesSent;
    private String codec;
    private long packetsSent;
    /**
     * Jitter and packetsLost are int while the other counters are long, so they cannot hold values
     * beyond the int range.
     */
    private int jitter;
    private long bytesReceived;
    private long packetsReceived;
    private long retransmittedBytesSent;
    private long retransmittedPacketsSent;
    private int packetsLost;
    /**
     * Boxed, so it starts as null rather than zero, unlike the primitive counters. Code that
     * unboxes getRoundTripTime must check for null first.
     */
    private Long roundTripTime;

    public Long getRoundTripTime() {
        return roundTripTime;
    }

    public void setRoundTripTime(Long roundTripTime) {
        this.roundTripTime = roundTripTime;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public long getPacketsSent() {
        return packetsSent;
    }

    public void setPacketsSent(long packetsSent) {
        this.packetsSent = packetsSent;
    }

    public long getRetransmittedBytesSent() {
        return retransmittedBytesSent;
    }

    public void setRetransmittedBytesSent(long retransmittedBytesSent) {
        this.retransmittedBytesSent = retransmittedBytesSent;
    }

    public long getRetransmittedPacketsSent() {
        return retransmittedPacketsSent;
    }

    public void setRetransmittedPacketsSent(long retransmittedPacketsSent) {
        this.retransmittedPacketsSent = retransmittedPacketsSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public int getJitter() {
        return jitter;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public int getPacketsLost() {
        return packetsLost;
    }

    public void setPacketsLost(int packetsLost) {
        this.packetsLost = packetsLost;
    }

    public long getPacketsReceived() {
        return packetsReceived;
    }

    public void setPacketsReceived(long packetsReceived) {
        this.packetsReceived = packetsReceived;
    }
}
