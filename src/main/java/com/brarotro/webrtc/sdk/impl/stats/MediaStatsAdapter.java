/*
 * Turns a native RTCStatsReport into ExtractedStats and CandidatePair objects. extract walks every
 * record once and sorts each one by its type string into an inbound, outbound, track or transport
 * branch. Each branch builds audio or video stats objects, fills missing members with zero, and
 * then looks up codec records by id. Inbound figures are later copied by reflection onto the
 * matching remote track entries, and transport figures go into CallStats. The candidate-pair
 * methods follow id members from pair records to candidate records in the same report; every
 * method is static and keeps no state between calls.
 */
package com.brarotro.webrtc.sdk.impl.stats;

import com.brarotro.webrtc.sdk.impl.stats.audio.AudioLocalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.audio.AudioRemoteMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.video.VideoLocalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.video.VideoRemoteMediaStats;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import strings.StringLookup;

/**
 * An adapter converting the native {@link org.webrtc.RTCStatsReport} to our {@link ExtractedStats}
 */
public class MediaStatsAdapter {

    /**
     * Throws so that the class cannot be instantiated, not even through reflection.
     */
    private MediaStatsAdapter() {
        throw new IllegalStateException(StringLookup.get(57327));
    }

    /**
     * isVideo only reaches CallStats; each record's own kind decides between audio and video.
     * Inbound stats are collected in a separate map and survive only by merging into a remote
     * track entry, because the remote map that is returned is the track map.
     */
    public static ExtractedStats extract(RTCStatsReport report, boolean isVideo) {
        CallStats extractedCallStats = new CallStats(isVideo);
        Map<String, RemoteMediaStats> extractedRemoteTracks = new HashMap<>();
        Map<String, LocalMediaStats> extractedLocalTracks = new HashMap<>();
        // Merge source only. It is keyed by the member read at lookup 57333 rather than by record
        // id.
        Map<String, RemoteMediaStats> extractedRemoteStats = new HashMap<>();
        RTCStats transportStats = null;

        // Record order comes from the report's map. When several transport records appear, the
        // last one seen decides transportStats.
        for (RTCStats rtcStats : report.getStatsMap().values()) {
            String type = rtcStats.getType();
            if (type.equals(StringLookup.get(57331))) {
                RemoteMediaStats remoteMediaStats = extractInboundRTPStats(rtcStats);
                populateCodec(rtcStats, report, remoteMediaStats);
                // A record without that member is stored under a null key, which HashMap allows;
                // any later record without it replaces the earlier one.
                extractedRemoteStats.put((String) rtcStats.getMembers().get(StringLookup.get(57333)), remoteMediaStats);
            } else if (type.equals(StringLookup.get(57330))) {
                LocalMediaStats localMediaStats = extractOutboundRTPStats(rtcStats);
                populateCodec(rtcStats, report, localMediaStats);
                // Outbound entries and local track entries share one map keyed by record id, so
                // both kinds appear side by side in the result.
                extractedLocalTracks.put(localMediaStats.getId(), localMediaStats);
            } else if (type.equals(StringLookup.get(57329))) {
                RemoteMediaStats remoteMediaStats = extractRemoteTrackRTPStats(rtcStats);
                if (remoteMediaStats != null) {
                    extractedRemoteTracks.put(remoteMediaStats.getId(), remoteMediaStats);
                }
                LocalMediaStats localMediaStats = extractLocalTrackRTPStats(rtcStats);
                if (localMediaStats != null) {
                    extractedLocalTracks.put(localMediaStats.getId(), localMediaStats);
                }
            } else if (type.equals(StringLookup.get(57328))) {
                // The record names another record by id, and that record becomes the transport
                // source. A missing id, or an id absent from the report, leaves transportStats
                // null here.
                String id = ((String) rtcStats.getMembers().get(StringLookup.get(57332)));
                transportStats = report.getStatsMap().get(id);
            }
        }
        // Runs after the loop, so every inbound record and every track record has been seen
        // whatever order the report uses.
        mergeInboundTrackData(extractedRemoteStats, extractedRemoteTracks);
        // Without a transport record, the byte counts and bitrate in CallStats stay 0 and the
        // round-trip time stays null.
        if (transportStats != null) {
            extractTransportMetrics(extractedCallStats, transportStats);
        }
        return new ExtractedStats(extractedCallStats, extractedRemoteTracks, extractedLocalTracks);
    }

    /**
     * Takes the selected pair id from records of the lookup 57364 type; if several carry one, the
     * last seen wins. Returns null when no id is found or the id names no record. Otherwise it
     * builds the pair the same way extractCandidatePairs does.
     */
    public static CandidatePair extractSelectedCandidatePair(RTCStatsReport report, MediaType type) {
        RTCStats candidatePairStats = null;
        for (RTCStats rtcStats : report.getStatsMap().values()) {
            if (rtcStats.getType().equals(StringLookup.get(57364))) {
                String selectedCandidatePairId = (String) rtcStats.getMembers().get(StringLookup.get(57365));
                if (selectedCandidatePairId != null) {
                    candidatePairStats = report.getStatsMap().get(selectedCandidatePairId);
                }
            }
        }
        if (candidatePairStats == null) {
            return null;
        }
        return extractCandidatePair(report, type, candidatePairStats);
    }

    /**
     * Converts every candidate-pair record. An element can be null when a record lacks a candidate
     * id, so callers must accept null elements; a report with no such records gives an empty list.
     */
    public static List<CandidatePair> extractCandidatePairs(RTCStatsReport report, MediaType type) {
        List<CandidatePair> candidatePairs = new ArrayList<>();
        for (RTCStats rtcStats : report.getStatsMap().values()) {
            if (rtcStats.getType().equals(StringLookup.get(57347))) {
                candidatePairs.add(extractCandidatePair(report, type, rtcStats));
            }
        }
        return candidatePairs;
    }

    /**
     * Resolves the local and remote candidate ids to records in the same report. Returns null when
     * either id member is absent, but throws NullPointerException when an id names a record the
     * report lacks. RTT, state and request count are cast to Double, String and BigInteger, and
     * each is null if absent.
     */
    private static CandidatePair extractCandidatePair(RTCStatsReport report, MediaType type, RTCStats candidatePairStats) {
        if (candidatePairStats == null) {
            return null;
        }
        String localCandidateId = (String) candidatePairStats.getMembers().get(StringLookup.get(57342));
        String remoteCandidateId = (String) candidatePairStats.getMembers().get(StringLookup.get(57343));
        if (localCandidateId == null || remoteCandidateId == null) {
            return null;
        }
        RTCStats localCandidateStats = report.getStatsMap().get(localCandidateId);
        RTCStats remoteCandidateStats = report.getStatsMap().get(remoteCandidateId);
        RtcIceCandidate localCandidate = new RtcIceCandidate(Objects.requireNonNull(localCandidateStats), type);
        RtcIceCandidate remoteCandidate = new RtcIceCandidate(Objects.requireNonNull(remoteCandidateStats), type);
        return new CandidatePair(
                localCandidate,
                remoteCandidate,
                (Double) candidatePairStats.getMembers().get(StringLookup.get(57344)),
                (String) candidatePairStats.getMembers().get(StringLookup.get(57345)),
                (BigInteger) candidatePairStats.getMembers().get(StringLookup.get(57346))
        );
    }

    /**
     * For each inbound entry whose key equals a remote track id, copies values onto that track
     * entry. Only fields declared directly on RemoteMediaStats are visited, not fields of its
     * audio or video subclasses. Numbers overwrite only when non-zero: an inbound packetsReceived
     * of 500 replaces the track's 0, while an inbound 0 leaves the track's 120 in place. Non-null
     * strings always overwrite, and fields of other types, booleans included, are skipped.
     */
    private static void mergeInboundTrackData(Map<String, RemoteMediaStats> inboundTracks, Map<String, RemoteMediaStats> remoteTracks) {
        for (Map.Entry<String, RemoteMediaStats> entry : inboundTracks.entrySet()) {
            String trackId = entry.getKey();
            RemoteMediaStats inboundTrack = entry.getValue();

            RemoteMediaStats targetTrack = remoteTracks.get(trackId);
            if (targetTrack == null) {
                // Inbound entries with no matching track are dropped from the result.
                continue;
            }

            try {
                Field[] fields = RemoteMediaStats.class.getDeclaredFields();
                for (Field field : fields) {
                    // Lets get and set work whatever the field's access modifier. Primitive values
                    // come back boxed, so the Number test covers them too.
                    field.setAccessible(true);
                    Object sourceValue = field.get(inboundTrack);
                    if (sourceValue instanceof Number) {
                        if (((Number) sourceValue).doubleValue() != 0) {
                            field.set(targetTrack, sourceValue);
                        }
                    } else if (sourceValue instanceof String) {
                        field.set(targetTrack, sourceValue);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Java picks this overload over the RemoteMediaStats one by the argument's static type. A
     * missing codec id leaves the codec unset, while an id that names no record throws
     * NullPointerException. The video() flag of the stats object decides which codec parser runs.
     */
    private static void populateCodec(RTCStats rtcStats, RTCStatsReport report, LocalMediaStats localMediaStats) {
        String codecId = (String) rtcStats.getMembers().get(StringLookup.get(57395));
        if (codecId == null) {
            return;
        }
        RTCStats codecStats = report.getStatsMap().get(codecId);
        if (localMediaStats.video()) {
            localMediaStats.setCodec(extractVideoCodec(Objects.requireNonNull(codecStats)));
        } else {
            localMediaStats.setCodec(extractAudioCodec(Objects.requireNonNull(codecStats)));
        }
    }

    /**
     * Same as the local overload, but it reads the codec id from a different member key.
     */
    private static void populateCodec(RTCStats rtcStats, RTCStatsReport report, RemoteMediaStats remoteMediaStats) {
        String codecId = ((String) rtcStats.getMembers().get(StringLookup.get(57396)));
        if (codecId == null) {
            return;
        }
        RTCStats codecStats = report.getStatsMap().get(codecId);
        if (remoteMediaStats.video()) {
            remoteMediaStats.setCodec(extractVideoCodec(Objects.requireNonNull(codecStats)));
        } else {
            remoteMediaStats.setCodec(extractAudioCodec(Objects.requireNonNull(codecStats)));
        }
    }

    /**
     * Audio only when the kind equals lookup 57355. Every other kind, including getKind's
     * fallback, produces video stats.
     */
    private static RemoteMediaStats extractInboundRTPStats(RTCStats rtcStats) {
        if (StringLookup.get(57355).equals(getKind(rtcStats))) {
            AudioRemoteMediaStats audioStats = extractAudioRemoteMediaStats(rtcStats);
            extractCommonRemoteMediaStats(audioStats, rtcStats);
            return audioStats;
        } else {
            VideoRemoteMediaStats videoStats = extractVideoRemoteMediaStats(rtcStats);
            extractCommonRemoteMediaStats(videoStats, rtcStats);
            return videoStats;
        }
    }

    /**
     * A kind equal to lookup 57359 gives audio stats, which get only the common counters. Any
     * other kind gives video stats.
     */
    private static LocalMediaStats extractOutboundRTPStats(RTCStats rtcStats) {
        if (StringLookup.get(57359).equals(getKind(rtcStats))) {
            AudioLocalMediaStats audioStats = new AudioLocalMediaStats(rtcStats.getId());
            extractCommonLocalMediaStats(audioStats, rtcStats);
            return audioStats;
        } else {
            VideoLocalMediaStats videoStats = extractVideoLocalMediaStats(rtcStats);
            extractCommonLocalMediaStats(videoStats, rtcStats);
            return videoStats;
        }
    }

    /**
     * Missing members become 0. packetsLost is cast to Integer, while the other two accept any
     * Number and are narrowed with longValue.
     */
    private static void extractCommonRemoteMediaStats(RemoteMediaStats extractedMediaStats, RTCStats rtcStats) {
        Number packetsReceived = (Number) rtcStats.getMembers().get(StringLookup.get(57352));
        extractedMediaStats.setPacketsReceived(packetsReceived != null ? packetsReceived.longValue() : 0);
        Integer packetsLost = (Integer) rtcStats.getMembers().get(StringLookup.get(57353));
        extractedMediaStats.setPacketsLost(packetsLost != null ? packetsLost.intValue() : 0);
        Number bytesReceived = (Number) rtcStats.getMembers().get(StringLookup.get(57354));
        extractedMediaStats.setBytesReceived(bytesReceived != null ? bytesReceived.longValue() : 0);
    }

    /**
     * Each of the four counters becomes 0 when its member is absent.
     */
    private static void extractCommonLocalMediaStats(LocalMediaStats extractedMediaStats, RTCStats rtcStats) {
        Number packetsSent = (Number) rtcStats.getMembers().get(StringLookup.get(57348));
        extractedMediaStats.setPacketsSent(packetsSent != null ? packetsSent.longValue() : 0);
        Number bytesSent = (Number) rtcStats.getMembers().get(StringLookup.get(57349));
        extractedMediaStats.setBytesSent(bytesSent != null ? bytesSent.longValue() : 0);
        Number retransmittedPacketsSent = (Number) rtcStats.getMembers().get(StringLookup.get(57350));
        extractedMediaStats.setRetransmittedPacketsSent(retransmittedPacketsSent != null ? retransmittedPacketsSent.longValue() : 0);
        Number retransmittedBytesSent = (Number) rtcStats.getMembers().get(StringLookup.get(57351));
        extractedMediaStats.setRetransmittedBytesSent(retransmittedBytesSent != null ? retransmittedBytesSent.longValue() : 0);
    }

    /**
     * Jitter is scaled by 1000 and truncated to int, so 0.0125 becomes 12; when absent, the
     * object's default is left in place. The concealment counters fall back to 0.
     */
    private static AudioRemoteMediaStats extractAudioRemoteMediaStats(RTCStats rtcStats) {
        AudioRemoteMediaStats audioRemoteMediaStats = new AudioRemoteMediaStats(rtcStats.getId());
        Double jitter = ((Double) rtcStats.getMembers().get(StringLookup.get(57337)));
        if (jitter != null) {
            audioRemoteMediaStats.setJitter((int) (jitter * 1000));
        }
        Number concealedSamples = (Number) rtcStats.getMembers().get(StringLookup.get(57338));
        audioRemoteMediaStats.setConcealedSamples(concealedSamples != null ? concealedSamples.longValue() : 0);
        Number concealedEvents = (Number) rtcStats.getMembers().get(StringLookup.get(57339));
        audioRemoteMediaStats.setConcealmentEvents(concealedEvents != null ? concealedEvents.longValue() : 0);
        return audioRemoteMediaStats;
    }

    private static VideoRemoteMediaStats extractVideoRemoteMediaStats(RTCStats rtcStats) {
        VideoRemoteMediaStats videoRemoteMediaStats = new VideoRemoteMediaStats(rtcStats.getId());
        Number framesDecoded = (Number) rtcStats.getMembers().get(StringLookup.get(57387));
        videoRemoteMediaStats.setFramesDecoded(framesDecoded != null ? framesDecoded.longValue() : 0);
        Number keyFramesDecoded = (Number) rtcStats.getMembers().get(StringLookup.get(57388));
        videoRemoteMediaStats.setKeyFramesDecoded(keyFramesDecoded != null ? keyFramesDecoded.longValue() : 0);
        Number nackCount = (Number) rtcStats.getMembers().get(StringLookup.get(57389));
        videoRemoteMediaStats.setNackCount(nackCount != null ? nackCount.longValue() : 0);
        Number firCount = (Number) rtcStats.getMembers().get(StringLookup.get(57390));
        videoRemoteMediaStats.setFirCount(firCount != null ? firCount.longValue() : 0);
        Number pliCount = (Number) rtcStats.getMembers().get(StringLookup.get(57391));
        videoRemoteMediaStats.setPliCount(pliCount != null ? pliCount.longValue() : 0);
        Number qpSum = (Number) rtcStats.getMembers().get(StringLookup.get(57392));
        videoRemoteMediaStats.setQpSum(qpSum != null ? qpSum.longValue() : 0);

        // The guard avoids division by zero: a qpSum of 2500 over 100 decoded frames gives 25.
        // With no decoded frames, averageQP keeps its default.
        if (videoRemoteMediaStats.getFramesDecoded() > 0) {
            videoRemoteMediaStats.setAverageQP(videoRemoteMediaStats.getQpSum() / videoRemoteMediaStats.getFramesDecoded());
        }

        return videoRemoteMediaStats;
    }

    private static VideoLocalMediaStats extractVideoLocalMediaStats(RTCStats rtcStats) {
        VideoLocalMediaStats videoLocalMediaStats = new VideoLocalMediaStats(rtcStats.getId());
        Number framesEncoded = (Number) rtcStats.getMembers().get(StringLookup.get(57380));
        videoLocalMediaStats.setFramesEncoded(framesEncoded != null ? framesEncoded.longValue() : 0);
        Number keyFramesEncoded = (Number) rtcStats.getMembers().get(StringLookup.get(57381));
        videoLocalMediaStats.setKeyFramesEncoded(keyFramesEncoded != null ? keyFramesEncoded.longValue() : 0);
        Number nackCount = (Number) rtcStats.getMembers().get(StringLookup.get(57382));
        videoLocalMediaStats.setNackCount(nackCount != null ? nackCount.longValue() : 0);
        Number firCount = (Number) rtcStats.getMembers().get(StringLookup.get(57383));
        videoLocalMediaStats.setFirCount(firCount != null ? firCount.longValue() : 0);
        Number pliCount = (Number) rtcStats.getMembers().get(StringLookup.get(57384));
        videoLocalMediaStats.setPliCount(pliCount != null ? pliCount.longValue() : 0);
        Number qpSum = (Number) rtcStats.getMembers().get(StringLookup.get(57385));
        videoLocalMediaStats.setQpSum(qpSum != null ? qpSum.longValue() : 0);
        // Same guard on the encoder side, using framesEncoded as the divisor.
        if (videoLocalMediaStats.getFramesEncoded() > 0) {
            videoLocalMediaStats.setAverageQP(videoLocalMediaStats.getQpSum() / videoLocalMediaStats.getFramesEncoded());
        }
        // Copied as it is, so it is null when absent.
        videoLocalMediaStats.setQualityLimitationReason((String) rtcStats.getMembers().get(StringLookup.get(57386)));
        return videoLocalMediaStats;
    }

    /**
     * Any kind other than the two checked here returns null, and the caller then adds nothing to
     * the remote map.
     */
    private static RemoteMediaStats extractRemoteTrackRTPStats(RTCStats rtcStats) {
        if (StringLookup.get(57361).equals(getKind(rtcStats))) {
            return extractRemoteAudioTrackRTPStats(rtcStats);
        } else if (StringLookup.get(57362).equals(getKind(rtcStats))) {
            return extractRemoteVideoTrackRTPStats(rtcStats);
        }
        return null;
    }

    /**
     * The first kind deliberately returns null, so track records of that kind never add a local
     * entry; only the second kind produces one.
     */
    private static LocalMediaStats extractLocalTrackRTPStats(RTCStats rtcStats) {
        if (StringLookup.get(57356).equals(getKind(rtcStats))) {
            return null;
        } else if (StringLookup.get(57357).equals(getKind(rtcStats))) {
            return extractLocalVideoTrackRTPStats(rtcStats);
        }
        return null;
    }

    private static VideoRemoteMediaStats extractRemoteVideoTrackRTPStats(RTCStats rtcStats) {
        Boolean remoteSource = (Boolean) rtcStats.getMembers().get(StringLookup.get(57363));
        // A null flag counts as false, so only records flagged true produce an entry.
        if (remoteSource != null ? remoteSource : false) {
            VideoRemoteMediaStats trackRemoteVideoStats = extractTrackVideoRemoteStats(rtcStats);
            extractAverageJitterBufferDelay(trackRemoteVideoStats, rtcStats);
            return trackRemoteVideoStats;
        } else {
            return null;
        }
    }

    private static VideoLocalMediaStats extractLocalVideoTrackRTPStats(RTCStats rtcStats) {
        Boolean ended = (Boolean) rtcStats.getMembers().get(StringLookup.get(57358));
        // A null flag counts as not ended, so the entry is built unless the flag is explicitly
        // true.
        if (ended != null ? !ended : true) {
            return extractTrackVideoLocalStats(rtcStats);
        } else {
            return null;
        }
    }

    private static AudioRemoteMediaStats extractRemoteAudioTrackRTPStats(RTCStats rtcStats) {
        Boolean remoteSource = (Boolean) rtcStats.getMembers().get(StringLookup.get(57360));
        if (remoteSource != null ? remoteSource : false) {
            // Holds only jitter-buffer values; the other figures can arrive later through
            // mergeInboundTrackData.
            AudioRemoteMediaStats trackRemoteAudioStats = new AudioRemoteMediaStats(rtcStats.getId());
            extractAverageJitterBufferDelay(trackRemoteAudioStats, rtcStats);
            return trackRemoteAudioStats;
        } else {
            return null;
        }
    }

    /**
     * A missing delay or count becomes 0.
     */
    private static void extractAverageJitterBufferDelay(RemoteMediaStats trackMediaStats, RTCStats rtcStats) {
        Double jitterBufferDelay = (Double) rtcStats.getMembers().get(StringLookup.get(57340));
        trackMediaStats.setJitterBufferDelay(jitterBufferDelay != null ? jitterBufferDelay : 0);
        Number jitterBufferEmittedCount = (Number) rtcStats.getMembers().get(StringLookup.get(57341));
        trackMediaStats.setJitterBufferEmittedCount(jitterBufferEmittedCount != null ? jitterBufferEmittedCount.longValue() : 0);
        if (trackMediaStats.getJitterBufferEmittedCount() > 0) {
            // Double division scaled by 1000 and truncated to long, e.g. 0.25 over 100 gives
            // 0.0025, stored as 2. With a count of 0, the average keeps its default.
            trackMediaStats.setAverageJitterBufferDelay((long) (trackMediaStats.getJitterBufferDelay() * 1000 / trackMediaStats.getJitterBufferEmittedCount()));
        }
    }

    /**
     * Frame size and frame counts default to 0 when absent.
     */
    private static VideoRemoteMediaStats extractTrackVideoRemoteStats(RTCStats rtcStats) {
        VideoRemoteMediaStats trackVideoRemoteStats = new VideoRemoteMediaStats(rtcStats.getId());
        Number frameWidth = (Number) rtcStats.getMembers().get(StringLookup.get(57369));
        trackVideoRemoteStats.setFrameWidth(frameWidth != null ? frameWidth.longValue() : 0);
        Number frameHeight = (Number) rtcStats.getMembers().get(StringLookup.get(57370));
        trackVideoRemoteStats.setFrameHeight(frameHeight != null ? frameHeight.longValue() : 0);
        Number framesReceived = (Number) rtcStats.getMembers().get(StringLookup.get(57371));
        trackVideoRemoteStats.setFramesReceived(framesReceived != null ? framesReceived.longValue() : 0);
        Number framesDropped = (Number) rtcStats.getMembers().get(StringLookup.get(57372));
        trackVideoRemoteStats.setFramesDropped(framesDropped != null ? framesDropped.longValue() : 0);
        return trackVideoRemoteStats;
    }

    private static VideoLocalMediaStats extractTrackVideoLocalStats(RTCStats rtcStats) {
        VideoLocalMediaStats trackVideoLocalStats = new VideoLocalMediaStats(rtcStats.getId());
        Number frameWidth = (Number) rtcStats.getMembers().get(StringLookup.get(57366));
        trackVideoLocalStats.setFrameWidth(frameWidth != null ? frameWidth.longValue() : 0);
        Number frameHeight = (Number) rtcStats.getMembers().get(StringLookup.get(57367));
        trackVideoLocalStats.setFrameHeight(frameHeight != null ? frameHeight.longValue() : 0);
        Number framesSent = (Number) rtcStats.getMembers().get(StringLookup.get(57368));
        trackVideoLocalStats.setFramesSent(framesSent != null ? framesSent.longValue() : 0);
        return trackVideoLocalStats;
    }

    /**
     * Byte counters default to 0. The bitrate is a Double narrowed with longValue, so 1500000.9
     * becomes 1500000. The round-trip time is scaled by 1000 and truncated, so 0.25 becomes 250,
     * and it is left null when absent.
     */
    private static void extractTransportMetrics(CallStats target, RTCStats rtcStats) {
        Number bytesReceived = (Number) rtcStats.getMembers().get(StringLookup.get(57373));
        target.setBytesReceived(bytesReceived != null ? bytesReceived.longValue() : 0);
        Number bytesSent = (Number) rtcStats.getMembers().get(StringLookup.get(57374));
        target.setBytesSent(bytesSent != null ? bytesSent.longValue() : 0);
        Double availableOutgoingBitrate = ((Double) rtcStats.getMembers().get(StringLookup.get(57375)));
        target.setAvailableOutgoingBitrate(availableOutgoingBitrate != null ? availableOutgoingBitrate.longValue() : 0);
        Double currentRoundTripTime = (Double) rtcStats.getMembers().get(StringLookup.get(57376));
        if (currentRoundTripTime != null) {
            target.setCurrentRoundTripTime((long) (currentRoundTripTime * 1000));
        }
    }

    /**
     * Lowercases with the default locale, then replaces every occurrence of one looked-up
     * substring with another. A null codec passes through unchanged.
     */
    private static String extractAudioCodec(RTCStats rtcStats) {
        String codec = ((String) rtcStats.getMembers().get(StringLookup.get(57334)));
        if (codec != null) {
            codec = codec.toLowerCase(Locale.getDefault()).replace(StringLookup.get(57335), StringLookup.get(57336));
        }
        return codec;
    }

    /**
     * Same steps as extractAudioCodec, with its own member key and replacement keys.
     */
    private static String extractVideoCodec(RTCStats rtcStats) {
        String codec = ((String) rtcStats.getMembers().get(StringLookup.get(57377)));
        if (codec != null) {
            codec = codec.toLowerCase(Locale.getDefault()).replace(StringLookup.get(57378), StringLookup.get(57379));
        }
        return codec;
    }

    /**
     * Falls back to lookup 57394 when the record has no kind member, so callers never compare
     * against null.
     */
    private static String getKind(RTCStats rtcStats) {
        String kind = (String) rtcStats.getMembers().get(StringLookup.get(57393));
        if (kind != null) {
            return kind;
        }
        return StringLookup.get(57394);
    }
}
