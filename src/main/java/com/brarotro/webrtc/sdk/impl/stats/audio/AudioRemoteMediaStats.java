/*
 * Holds the receive-side audio figures for one track, on top of the common remote stats keyed by
 * track id: jitter plus two concealment counters, each read and written through plain accessors.
 * It reports itself as not video. Its text form joins labels from the string table with the three
 * values and a closing brace.
 */
package com.brarotro.webrtc.sdk.impl.stats.audio;

import com.brarotro.webrtc.sdk.impl.stats.RemoteMediaStats;

import strings.StringLookup;

public class AudioRemoteMediaStats extends RemoteMediaStats {

    /**
     * Kept as an int, while both concealment counters are longs. The monitor passes it unchanged
     * into MOS scoring and into the audio stats it builds.
     */
    private int jitter;
    private long concealedSamples;
    private long concealmentEvents;

    public AudioRemoteMediaStats(String trackId) {
        super(trackId);
    }

    public int getJitter() {
        return jitter;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public long getConcealedSamples() {
        return concealedSamples;
    }

    public void setConcealedSamples(long concealedSamples) {
        this.concealedSamples = concealedSamples;
    }

    public long getConcealmentEvents() {
        return concealmentEvents;
    }

    public void setConcealmentEvents(long concealmentEvents) {
        this.concealmentEvents = concealmentEvents;
    }

    @Override
    public boolean video() {
        return false;
    }

    @Override
    public String toString() {
        return StringLookup.get(65931) +
                jitter +
                StringLookup.get(65932) + concealedSamples +
                StringLookup.get(65933) + concealmentEvents +
                '}';
    }
}
