/*
 * Bundles one snapshot's CallStats with maps of remote and local per-stream stats, as
 * MediaStatsAdapter.extract produces them, plus a trackId that is set separately. localAudio and
 * remoteAudio scan those maps for the first entry that is not video.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import com.brarotro.webrtc.sdk.impl.stats.audio.AudioLocalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.audio.AudioRemoteMediaStats;

import java.util.Map;

/**
 * A container for all extracted stats.
 */
public class ExtractedStats {
    private final CallStats callStats;
    private final Map<String, RemoteMediaStats> extractedRemoteStats;
    private final Map<String, LocalMediaStats> extractedLocalStats;
    /**
     * The constructor does not set this, so it stays null until setTrackId is called.
     */
    private String trackId;

    /**
     * Keeps the given maps by reference, so later changes to them show through the getters.
     */
    public ExtractedStats(CallStats callStats, Map<String, RemoteMediaStats> extractedRemoteStats, Map<String, LocalMediaStats> extractedLocalStats) {
        this.callStats = callStats;
        this.extractedRemoteStats = extractedRemoteStats;
        this.extractedLocalStats = extractedLocalStats;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public CallStats getCallStats() {
        return callStats;
    }

    public Map<String, RemoteMediaStats> getExtractedRemoteStats() {
        return extractedRemoteStats;
    }

    public Map<String, LocalMediaStats> getExtractedLocalStats() {
        return extractedLocalStats;
    }

    public String getTrackId() {
        return trackId;
    }

    /**
     * Returns the first local entry whose video() is false, in the map's iteration order, cast to
     * AudioLocalMediaStats. Returns null when the map is empty or holds only video entries. With a
     * HashMap, which is what extract builds, the order among several audio entries is not fixed.
     */
    public AudioLocalMediaStats localAudio() {
        for (LocalMediaStats localMediaStats : extractedLocalStats.values()) {
            if (!localMediaStats.video()) {
                return (AudioLocalMediaStats) localMediaStats;
            }
        }
        return null;
    }

    /**
     * Runs the same scan over the remote map and yields an AudioRemoteMediaStats or null.
     */
    public AudioRemoteMediaStats remoteAudio() {
        for (RemoteMediaStats remoteMediaStats : extractedRemoteStats.values()) {
            if (!remoteMediaStats.video()) {
                return (AudioRemoteMediaStats) remoteMediaStats;
            }
        }
        return null;
    }
}
