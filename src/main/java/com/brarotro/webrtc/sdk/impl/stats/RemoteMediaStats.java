/*
 * Abstract holder for one received stream's counters. The subclass states through video() whether
 * it is audio or video. MediaStatsDiffUtil fills a fresh instance with per-interval deltas,
 * computing averageJitterBufferDelay only when something was emitted.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import StringLookup.StringLookup;

public abstract class RemoteMediaStats {

    /**
     * getCategory reads its own lookup key and does not return this field.
     */
    private final String category = StringLookup.get(35276);
    private final String id;
    private String trackId;
    private String codec;

    private long packetsReceived;
    private long bytesReceived;
    /**
     * Lost packets are held as an int, unlike the long received counters.
     */
    private int packetsLost;
    /**
     * Held as a double and turned into averageJitterBufferDelay only by dividing by
     * jitterBufferEmittedCount.
     */
    private double jitterBufferDelay;
    private long jitterBufferEmittedCount;
    /**
     * Stays 0 unless a diff computes it from a positive emitted count.
     */
    private long averageJitterBufferDelay;

    public RemoteMediaStats(String id) {
        this.id = id;
    }

    public long getPacketsReceived() {
        return packetsReceived;
    }

    public void setPacketsReceived(long packetsReceived) {
        this.packetsReceived = packetsReceived;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public int getPacketsLost() {
        return packetsLost;
    }

    public void setPacketsLost(int packetsLost) {
        this.packetsLost = packetsLost;
    }

    public double getJitterBufferDelay() {
        return jitterBufferDelay;
    }

    public void setJitterBufferDelay(double jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }

    public long getJitterBufferEmittedCount() {
        return jitterBufferEmittedCount;
    }

    public void setJitterBufferEmittedCount(long jitterBufferEmittedCount) {
        this.jitterBufferEmittedCount = jitterBufferEmittedCount;
    }

    public long getAverageJitterBufferDelay() {
        return averageJitterBufferDelay;
    }

    public void setAverageJitterBufferDelay(long averageJitterBufferDelay) {
        this.averageJitterBufferDelay = averageJitterBufferDelay;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getCategory() {
        return StringLookup.get(35277);
    }

    public String getId() {
        return id;
    }

    /**
     * MediaStatsDiffUtil casts instances to the video or audio subtype based on this answer, so it
     * must match the concrete class.
     */
    public abstract boolean video();

    @Override
    public String toString() {
        // Concatenates lookup labels with each field, giving "null" for an unset trackId or codec.
        return StringLookup.get(35278) + id +
                StringLookup.get(35279) + trackId +
                StringLookup.get(35280) + codec +
                StringLookup.get(35281) + packetsReceived +
                StringLookup.get(35282) + bytesReceived +
                StringLookup.get(35283) + packetsLost +
                StringLookup.get(35284) + jitterBufferDelay +
                StringLookup.get(35285) + jitterBufferEmittedCount +
                StringLookup.get(35286) + averageJitterBufferDelay +
                '}';
    }
}
