/*
 * Immutable pairing of a local and a remote candidate with the pair's current RTT, state string
 * and request count. MediaStatsAdapter builds it from candidate-pair records.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import java.math.BigInteger;
import java.util.Objects;

public class CandidatePair {
    private final RtcIceCandidate local;
    private final RtcIceCandidate remote;
    /**
     * Boxed, so it is null when the record lacks this member; no scaling is applied, unlike the
     * round-trip time in CallStats.
     */
    private final Double currentRtt;
    private final String state;
    private final BigInteger requestsSent;

    public CandidatePair(RtcIceCandidate local, RtcIceCandidate remote, Double currentRtt, String state, BigInteger requestsSent) {
        this.local = local;
        this.remote = remote;
        this.currentRtt = currentRtt;
        this.state = state;
        this.requestsSent = requestsSent;
    }

    public RtcIceCandidate getLocal() {
        return local;
    }

    public RtcIceCandidate getRemote() {
        return remote;
    }

    public Double getCurrentRtt() {
        return currentRtt;
    }

    public String getState() {
        return state;
    }

    public BigInteger getRequestsSent() {
        return requestsSent;
    }

    /**
     * Equality uses only the two candidates, so pairs with the same endpoints but a different RTT,
     * state or count compare equal. hashCode hashes the same two fields to stay consistent with
     * this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CandidatePair)) return false;
        CandidatePair that = (CandidatePair) o;
        return Objects.equals(local, that.local) && Objects.equals(remote, that.remote);
    }

    @Override
    public int hashCode() {
        return Objects.hash(local, remote);
    }
}
