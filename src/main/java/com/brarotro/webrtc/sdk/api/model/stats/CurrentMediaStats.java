/*
 * Pairs the latest audio statistics with an optional MOS score. The audio stats start as an empty
 * AudioStats, and the score starts as null until it is set.
 */
package com.brarotro.webrtc.sdk.api.model.stats;

public class CurrentMediaStats {
    private AudioStats currentAudioStats = new AudioStats();
    private Double mos;

    public AudioStats getCurrentAudioStats() {
        return currentAudioStats;
    }

    public void setCurrentAudioStats(AudioStats currentAudioStats) {
        this.currentAudioStats = currentAudioStats;
    }

    public Double getMos() {
        return mos;
    }

    public void setMos(Double mos) {
        this.mos = mos;
    }
}
