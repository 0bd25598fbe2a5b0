// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model.network;

/** Network quality buckets, each with its score on the 1 (bad) to 5 (excellent) scale. */
public enum NetworkQuality {
    BAD(1),
    POOR(2),
    FAIR(3),
    GOOD(4),
    EXCELLENT(5);

    private final int score;

    NetworkQuality(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    /** The bucket of a score; scores outside the scale fall into the nearest end. */
    public static NetworkQuality fromScore(int score) {
        NetworkQuality result = BAD;
        for (NetworkQuality quality : values()) {
            if (score >= quality.score) {
                result = quality;
            }
        }
        return result;
    }
}
