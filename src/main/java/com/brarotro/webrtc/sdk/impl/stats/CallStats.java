/*
 * Holds the call-wide figures for one stats snapshot: byte counters, outgoing bitrate, round-trip
 * time, a mos value and a video flag, plus a timestamp taken when the object is created. Fields
 * are filled one by one through setters after construction, and can be read back singly or all
 * together as a map keyed by looked-up strings.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import java.util.HashMap;
import java.util.Map;

import strings.StringLookup;

/**
 * A Facade for the extracted statistics.
 */
public class CallStats {

    /**
     * Defaults to the wall-clock time in milliseconds at construction; setTimestamp overwrites it.
     */
    private long timestamp = System.currentTimeMillis();
    private final boolean isVideo;

    /**
     * Boxed so that null can mean no value. The adapter sets it only when the transport record
     * carries a round-trip time, and scales that time by 1000 first.
     */
    private Long currentRoundTripTime;
    private long availableOutgoingBitrate;
    /**
     * Nullable like currentRoundTripTime; while unset, toMap stores it as a null value.
     */
    private Double mos;
    private long bytesSent;
    private long bytesReceived;

    public CallStats(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public Long getCurrentRoundTripTime() {
        return currentRoundTripTime;
    }

    public void setCurrentRoundTripTime(Long currentRoundTripTime) {
        this.currentRoundTripTime = currentRoundTripTime;
    }

    public long getAvailableOutgoingBitrate() {
        return availableOutgoingBitrate;
    }

    public void setAvailableOutgoingBitrate(long availableOutgoingBitrate) {
        this.availableOutgoingBitrate = availableOutgoingBitrate;
    }

    public Double getMos() {
        return mos;
    }

    public void setMos(Double mos) {
        this.mos = mos;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * Formats through toMap, so the order of entries follows HashMap iteration and is not fixed.
     */
    @Override
    public String toString() {
        return toMap().toString();
    }

    /**
     * Builds a fresh HashMap on every call, with seven entries, one per field. A null round-trip
     * time or mos is kept as a null value, which HashMap permits.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put(StringLookup.get(101092), bytesSent);
        result.put(StringLookup.get(101093), bytesReceived);
        result.put(StringLookup.get(101094), currentRoundTripTime);
        result.put(StringLookup.get(101095), availableOutgoingBitrate);
        result.put(StringLookup.get(101096), mos);
        result.put(StringLookup.get(101097), timestamp);
        result.put(StringLookup.get(101098), isVideo);
        return result;
    }
}
