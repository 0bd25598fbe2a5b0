/*
 * Smooths MOS readings in pairs. Each reading in the range (0, 5] goes into a two-slot buffer, and
 * readings outside that range are logged and dropped. When the buffer fills, the rounded average
 * of the pair becomes the current quality and the old current value becomes the previous one. Both
 * start at a MOS of 5.0. A change is reported only while a completed pair is held, by comparing
 * the network-quality category of the previous and current values.
 */
package com.brarotro.webrtc.sdk.impl.stats.monitor;

import com.brarotro.webrtc.sdk.impl.stats.NetworkQualityStatistics;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import strings.StringLookup;

public class NetworkQualityMonitor {

    private static final Logger LOGGER;

    private static final int OBSERVE_INTERVAL = 0;

    static {
        // sets up the string table for this class
        StringLookup.init(NetworkQualityMonitor.class, 2131);
        LOGGER = Logger.getLogger(NetworkQualityMonitor.class.getName());
    }

    private NetworkQualityStatistics previousQuality;
    private NetworkQualityStatistics currentQuality;
    private List<NetworkQualityStatistics> qualityMeasurementsBuffer;

    public NetworkQualityMonitor() {
        previousQuality = NetworkQualityStatistics.forMos(5.0);
        currentQuality = NetworkQualityStatistics.forMos(5.0);
        qualityMeasurementsBuffer = new ArrayList<>();
    }

    public void observe(NetworkQualityStatistics networkQualityStatistics) {
        Double mos = networkQualityStatistics.mos();
        if (mos <= 0 || mos > 5) {
            LOGGER.warn(String.format(StringLookup.get(43190), mos, networkQualityStatistics));
            return;
        }

        // The full buffer from the last pair is replaced only when the next reading arrives, not
        // right after averaging. This way localNetworkChanged can still report on the completed
        // pair until then.
        if (isQualityMeasurementsBufferFull()) {
            qualityMeasurementsBuffer = new ArrayList<>();
        }
        qualityMeasurementsBuffer.add(networkQualityStatistics);

        // True only on the second reading of each pair, so quality updates at most once every two
        // valid readings.
        if (isQualityMeasurementsBufferFull()) {
            previousQuality = currentQuality;
            currentQuality = NetworkQualityStatistics.forMos(getCurrentMos());
        }
    }

    public NetworkQualityStatistics current() {
        return currentQuality;
    }

    /**
     * Returns false while a pair is half-filled, even if the two stored qualities differ.
     */
    public boolean localNetworkChanged() {
        if (observationInProgress()) {
            return false;
        }
        return previousQuality.networkQuality() != currentQuality.networkQuality();
    }

    private boolean isQualityMeasurementsBufferFull() {
        return qualityMeasurementsBuffer.size() == 2;
    }

    /**
     * Divides by the fixed pair size, which matches the list only because it is called just when
     * the buffer holds exactly two readings.
     */
    private double getCurrentMos() {
        List<Double> mosList = new ArrayList<>();
        for (NetworkQualityStatistics statistics : qualityMeasurementsBuffer) {
            mosList.add(statistics.mos());
        }
        double sum = 0.0;
        for (double mos : mosList) {
            sum += mos;
        }
        double avg = sum / 2.0;
        // For example, 4.25 and 3.5 average to 3.875. That becomes 387.5, rounds to 388 and
        // returns 3.88.
        return Math.round((avg + Double.MIN_NORMAL) * 100.0) / 100.0;
    }

    private boolean observationInProgress() {
        return qualityMeasurementsBuffer.size() < 2;
    }
}
