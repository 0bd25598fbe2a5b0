/*
 * Estimates a mean opinion score from round-trip time, jitter, packet loss and a per-codec weight,
 * and classifies it into a NetworkQuality band. The band is fixed once, in the constructor.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import com.brarotro.webrtc.sdk.api.model.network.NetworkQuality;

public class NetworkQualityStatistics {

    private final Double mos;
    private final NetworkQuality networkQuality;

    public NetworkQualityStatistics(Double mos) {
        this.mos = mos;
        // getNetworkQuality unboxes mos, so a null score passed through forMos makes construction
        // throw NullPointerException.
        this.networkQuality = getNetworkQuality();
    }

    public Double mos() {
        return mos;
    }

    public NetworkQuality networkQuality() {
        return networkQuality;
    }

    public static NetworkQualityStatistics forRTCStats(long roundTripTime,
                                                       long jitter,
                                                       long packetsReceived,
                                                       int packetsLost,
                                                       String codec) {
        Double mos = calculateMos(roundTripTime, jitter, packetsReceived, packetsLost, codec);
        return new NetworkQualityStatistics(mos);
    }

    public static NetworkQualityStatistics forMos(Double mos) {
        return new NetworkQualityStatistics(mos);
    }

    private static Double calculateMos(long roundTripTime, long jitter, long packetsReceived, int packetsLost, String codec) {
        long overheadDelay = 10;
        long outsideNetworkDelay = roundTripTime + jitter * 2;
        long delay = overheadDelay + outsideNetworkDelay;

        long packetsExpected = packetsReceived + packetsLost;
        // Loss is an integer percentage, truncated before it becomes a double; for example, 3 lost
        // of 100 expected gives 3, while 1 of 150 gives 0.
        double packetLoss = packetsExpected == 0 ? 0 : packetsLost * 100L / packetsExpected;
        // CodecWeight.valueOf needs an upper-cased enum constant name. An unknown codec throws
        // IllegalArgumentException, and a null codec throws NullPointerException.
        double R = 93.2 - (delay < 160 ? delay / 40.0 : (outsideNetworkDelay - 110) / 10.0) - 2.5 * packetLoss * CodecWeight.valueOf(codec.toUpperCase()).getValue();

        if (R < 0) {
            return 1.0;
        }
        // Worked example: RTT 50 and jitter 10 give a delay of 80, so R is 93.2 minus 2, or 91.2,
        // with no loss. That yields a MOS of about 4.37, which is EXCELLENT.
        double MOS = 1 + 0.035 * R + 0.000007 * R * (R - 60) * (100 - R);
        return Math.round((MOS + Double.MIN_NORMAL) * 100) / 100.0;
    }

    private NetworkQuality getNetworkQuality() {
        // The comparisons are strict, so a score of exactly 4.03 falls to FAIR.
        if (mos > 4.34) return NetworkQuality.EXCELLENT;
        if (mos > 4.03) return NetworkQuality.GOOD;
        if (mos > 3.60) return NetworkQuality.FAIR;
        if (mos > 3.10) return NetworkQuality.POOR;
        return NetworkQuality.BAD;
    }


}
