/*
 * Turns two samples of cumulative call statistics into a per-interval delta. diff subtracts
 * previous from current for the call-level counters, then has calculateLocalDiff and
 * calculateRemoteDiff walk the per-stream maps. For each stream, the video or audio helper chains
 * into the shared counter helpers, which write into a freshly built stats object. Monotonic
 * counters are subtracted, while point-in-time values such as round-trip time, frame size, jitter,
 * codec and quality-limitation reason are copied from the newer sample. Derived averages are
 * computed from the subtracted values afterwards.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import com.brarotro.webrtc.sdk.impl.stats.audio.AudioLocalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.audio.AudioRemoteMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.video.VideoLocalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.video.VideoRemoteMediaStats;

import java.util.HashMap;
import java.util.Map;

import StringLookup.StringLookup;

/**
 * Util class responsible for calculating diff between sampled {@link ExtractedStats} objects.
 *
 */
public class MediaStatsDiffUtil {

    /**
     * Throwing here blocks instantiation even through reflection, so the class is used only
     * through its static methods.
     */
    private MediaStatsDiffUtil() {
        throw new IllegalStateException(StringLookup.get(21394));
    }

    /**
     * Calculates diff between two sets of exracted stats. If previous statistics is null it returns current statistics.
     *
     * @param previous statistics.
     * @param current  statistics.
     * @return diff.
     */
    public static ExtractedStats diff(ExtractedStats previous,
                                      ExtractedStats current,
                                      boolean reachable) {
        // With no earlier sample, the current totals are returned as they are, and reachable is
        // then ignored. The first interval therefore reports everything accumulated since the
        // start. When previous is non-null, current must be non-null too.
        if (previous != null) {
            CallStats diffCallStats = new CallStats(reachable);
            Map<String, LocalMediaStats> localDiff = new HashMap<>();
            Map<String, RemoteMediaStats> remoteDiff = new HashMap<>();

            // Counters are cumulative, so the delta is newer minus older; for example, 150000
            // bytes now and 100000 before give 50000 for the interval.
            diffCallStats.setBytesSent(current.getCallStats().getBytesSent() - previous.getCallStats().getBytesSent());
            diffCallStats.setBytesReceived(current.getCallStats()
                    .getBytesReceived() - previous.getCallStats()
                    .getBytesReceived());
            // Round-trip time and available bitrate are instantaneous readings, so the latest
            // value is kept rather than subtracted.
            diffCallStats.setCurrentRoundTripTime(current.getCallStats().getCurrentRoundTripTime());
            diffCallStats.setAvailableOutgoingBitrate(current.getCallStats().getAvailableOutgoingBitrate());

            calculateLocalDiff(localDiff, previous.getExtractedLocalStats(), current.getExtractedLocalStats());
            calculateRemoteDiff(remoteDiff, previous.getExtractedRemoteStats(), current.getExtractedRemoteStats());

            // The constructor takes the remote map before the local map, the reverse of the order
            // the diffs are computed in.
            return new ExtractedStats(diffCallStats, remoteDiff, localDiff);
        } else {
            return current;
        }
    }

    private static void calculateLocalDiff(Map<String, LocalMediaStats> diffLocalMap,
                                           Map<String, LocalMediaStats> previousLocal,
                                           Map<String, LocalMediaStats> currentLocal) {
        // Only streams present in the current sample are visited, so a stream that disappeared
        // since the previous sample is absent from the result.
        for (Map.Entry<String, LocalMediaStats> entry : currentLocal.entrySet()) {
            String key = entry.getKey();
            LocalMediaStats value = entry.getValue();
            LocalMediaStats previous = previousLocal.get(key);
            // A stream with no previous entry has nothing to subtract from and is left out of this
            // interval's diff.
            if (previous != null) {
                // The current entry's video() flag picks the subtype, and both entries are cast to
                // it. A key whose previous entry is of the other kind would raise
                // ClassCastException.
                if (value.video()) {
                    VideoLocalMediaStats diffVideoLocalStats = new VideoLocalMediaStats(value.getId());
                    calculateLocalVideoDiff(diffVideoLocalStats, (VideoLocalMediaStats) value, (VideoLocalMediaStats) previous);
                    // The result is keyed by the stats object's own id, not by the key it had in
                    // the input map.
                    diffLocalMap.put(value.getId(), diffVideoLocalStats);
                } else {
                    AudioLocalMediaStats diffAudioLocalStats = new AudioLocalMediaStats(value.getId());
                    calculateLocalAudioDiff(diffAudioLocalStats, (AudioLocalMediaStats) value, (AudioLocalMediaStats) previous);
                    diffLocalMap.put(value.getId(), diffAudioLocalStats);
                }
            } else {
                continue;
            }
        }
    }

    private static void calculateRemoteDiff(Map<String, RemoteMediaStats> diffRemoteMap,
                                            Map<String, RemoteMediaStats> previousRemote,
                                            Map<String, RemoteMediaStats> currentRemote) {
        for (Map.Entry<String, RemoteMediaStats> entry : currentRemote.entrySet()) {
            String key = entry.getKey();
            RemoteMediaStats value = entry.getValue();
            RemoteMediaStats previous = previousRemote.get(key);
            if (previous != null) {
                // Same subtype selection as on the local side; both entries are cast according to
                // the current entry's video() flag.
                if (value.video()) {
                    VideoRemoteMediaStats diffVideoRemoteStats = new VideoRemoteMediaStats(value.getId());
                    calculateRemoteVideoDiff(diffVideoRemoteStats, (VideoRemoteMediaStats) value, (VideoRemoteMediaStats) previous);
                    diffRemoteMap.put(value.getId(), diffVideoRemoteStats);
                } else {
                    AudioRemoteMediaStats diffAudioLocalStats = new AudioRemoteMediaStats(value.getId());
                    calculateRemoteAudioDiff(diffAudioLocalStats, (AudioRemoteMediaStats) value, (AudioRemoteMediaStats) previous);
                    diffRemoteMap.put(value.getId(), diffAudioLocalStats);
                }
            } else {
                continue;
            }
        }
    }

    /**
     * Local audio carries only the counters shared by all outgoing streams.
     */
    private static void calculateLocalAudioDiff(AudioLocalMediaStats diff, AudioLocalMediaStats current, AudioLocalMediaStats previous) {
        calculateCommonLocalMediaDiff(diff, current, previous);
    }

    /**
     * Jitter and codec are copied as the latest values, while the concealment counters are
     * cumulative and so are subtracted.
     */
    private static void calculateRemoteAudioDiff(AudioRemoteMediaStats diff, AudioRemoteMediaStats current, AudioRemoteMediaStats previous) {
        calculateCommonRemoteMediaDiff(diff, current, previous);
        diff.setJitter(current.getJitter());
        diff.setConcealedSamples(current.getConcealedSamples() - previous.getConcealedSamples());
        diff.setConcealmentEvents(current.getConcealmentEvents() - previous.getConcealmentEvents());
        diff.setCodec(current.getCodec());
    }

    /**
     * The shared outgoing counters are filled first, then the video-only fields.
     */
    private static void calculateLocalVideoDiff(VideoLocalMediaStats diff, VideoLocalMediaStats current, VideoLocalMediaStats previous) {
        calculateCommonLocalMediaDiff(diff, current, previous);
        calculateCommonVideoLocalMediaDiff(diff, current, previous);
    }

    private static void calculateRemoteVideoDiff(VideoRemoteMediaStats diff, VideoRemoteMediaStats current, VideoRemoteMediaStats previous) {
        calculateCommonRemoteMediaDiff(diff, current, previous);
        calculateCommonVideoRemoteMediaDiff(diff, current, previous);
        diff.setCodec(current.getCodec());
    }

    /**
     * Each of the four outgoing counters becomes newer minus older for the interval.
     */
    private static void calculateCommonLocalMediaDiff(LocalMediaStats diff, LocalMediaStats current, LocalMediaStats previous) {
        diff.setBytesSent(current.getBytesSent() - previous.getBytesSent());
        diff.setPacketsSent(current.getPacketsSent() - previous.getPacketsSent());
        diff.setRetransmittedPacketsSent(current.getRetransmittedPacketsSent() - previous.getRetransmittedPacketsSent());
        diff.setRetransmittedBytesSent(current.getRetransmittedBytesSent() - previous.getRetransmittedBytesSent());
    }

    /**
     * The result object starts empty and each field is overwritten here, so fields not set by
     * these helpers keep their defaults.
     */
    private static void calculateCommonRemoteMediaDiff(RemoteMediaStats diff, RemoteMediaStats current, RemoteMediaStats previous) {
        diff.setBytesReceived(current.getBytesReceived() - previous.getBytesReceived());
        diff.setPacketsReceived(current.getPacketsReceived() - previous.getPacketsReceived());
        diff.setPacketsLost(current.getPacketsLost() - previous.getPacketsLost());

        diff.setJitterBufferDelay(current.getJitterBufferDelay() - previous.getJitterBufferDelay());
        diff.setJitterBufferEmittedCount(current.getJitterBufferEmittedCount() - previous.getJitterBufferEmittedCount());
        // This guards against dividing by zero when nothing was emitted in the interval; the
        // average then keeps its default of 0. The delay is in seconds and the average in
        // milliseconds, cast to long, so both 0.12 over 60 and 0.13 over 60 give 2.
        if (diff.getJitterBufferEmittedCount() > 0) {
            diff.setAverageJitterBufferDelay((long) (diff.getJitterBufferDelay() * 1000 / diff.getJitterBufferEmittedCount()));
        }
    }

    /**
     * Frame height, width and quality-limitation reason describe the present state and are copied;
     * frame, key-frame, NACK, FIR, PLI and QP totals are subtracted.
     */
    private static void calculateCommonVideoLocalMediaDiff(VideoLocalMediaStats diff, VideoLocalMediaStats current, VideoLocalMediaStats previous) {
        diff.setFrameHeight(current.getFrameHeight());
        diff.setFrameWidth(current.getFrameWidth());
        diff.setFramesSent(current.getFramesSent() - previous.getFramesSent());
        diff.setFramesEncoded(current.getFramesEncoded() - previous.getFramesEncoded());
        diff.setKeyFramesEncoded(current.getKeyFramesEncoded() - previous.getKeyFramesEncoded());
        diff.setNackCount(current.getNackCount() - previous.getNackCount());
        diff.setFirCount(current.getFirCount() - previous.getFirCount());
        diff.setPliCount(current.getPliCount() - previous.getPliCount());
        diff.setQpSum(current.getQpSum() - previous.getQpSum());
        diff.setQualityLimitationReason(current.getQualityLimitationReason());
        // Average QP is the interval's QP sum over the frames encoded in the same interval; for
        // example, a sum of 900 over 30 frames gives 30. With no frames encoded, it keeps its
        // default.
        if (diff.getFramesEncoded() > 0) {
            diff.setAverageQP(diff.getQpSum() / diff.getFramesEncoded());
        }
    }

    /**
     * Mirrors the outgoing video helper for received streams, adding dropped frames and using
     * decoded frames as the divisor.
     */
    private static void calculateCommonVideoRemoteMediaDiff(VideoRemoteMediaStats diff, VideoRemoteMediaStats current, VideoRemoteMediaStats previous) {
        diff.setFrameHeight(current.getFrameHeight());
        diff.setFrameWidth(current.getFrameWidth());
        diff.setFramesReceived(current.getFramesReceived() - previous.getFramesReceived());
        diff.setFramesDecoded(current.getFramesDecoded() - previous.getFramesDecoded());
        diff.setKeyFramesDecoded(current.getKeyFramesDecoded() - previous.getKeyFramesDecoded());
        diff.setFramesDropped(current.getFramesDropped() - previous.getFramesDropped());
        diff.setNackCount(current.getNackCount() - previous.getNackCount());
        diff.setFirCount(current.getFirCount() - previous.getFirCount());
        diff.setPliCount(current.getPliCount() - previous.getPliCount());
        diff.setQpSum(current.getQpSum() - previous.getQpSum());
        // The zero guard leaves average QP at its default when nothing was decoded in the
        // interval.
        if (diff.getFramesDecoded() > 0) {
            diff.setAverageQP(diff.getQpSum() / diff.getFramesDecoded());
        }
    }
}
