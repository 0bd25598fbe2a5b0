/*
 * Polls one PeerConnection on a scheduler thread shared by all instances and turns its WebRTC
 * stats into log events and gateway messages. start schedules four fixed-delay tasks: ICE
 * candidate pairs every 10 s, and whole-connection summary, per-track stats and error submission
 * every 5 s. All of them except error submission do nothing unless a call or conference id is set
 * and ICE is connected. Stats callbacks diff each report against the raw snapshot cached under its
 * key, log the diff and store the new snapshot; the summary path also scores network quality and
 * collects round-trip times. stop turns the cached snapshots into totals, cancels the tasks and
 * hands log submission off.
 */
package com.brarotro.webrtc.sdk.impl.stats.monitor;

import com.brarotro.webrtc.sdk.api.model.stats.AudioStats;
import com.brarotro.webrtc.sdk.api.model.stats.CurrentMediaStats;
import com.brarotro.webrtc.sdk.api.model.stats.TotalMediaStats;
import com.brarotro.webrtc.sdk.impl.gateway.Gateway;
import com.brarotro.webrtc.sdk.impl.gateway.socket.RequestFactory;
import com.brarotro.webrtc.sdk.impl.log.IceCandidatePairLogEvent;
import com.brarotro.webrtc.sdk.impl.log.LogService;
import com.brarotro.webrtc.sdk.impl.log.MediaExtractedStatsLogEvent;
import com.brarotro.webrtc.sdk.impl.log.MediaLocalStatsLogEvent;
import com.brarotro.webrtc.sdk.impl.log.MediaRemoteStatsLogEvent;
import com.brarotro.webrtc.sdk.impl.log.SelectedIceCandidatePairLogEvent;
import com.brarotro.webrtc.sdk.impl.stats.CandidatePair;
import com.brarotro.webrtc.sdk.impl.stats.ExtractedStats;
import com.brarotro.webrtc.sdk.impl.stats.LocalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.MediaStatsAdapter;
import com.brarotro.webrtc.sdk.impl.stats.MediaStatsDiffUtil;
import com.brarotro.webrtc.sdk.impl.stats.MediaType;
import com.brarotro.webrtc.sdk.impl.stats.NetworkQualityStatistics;
import com.brarotro.webrtc.sdk.impl.stats.RemoteMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.audio.AudioLocalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.audio.AudioRemoteMediaStats;
import com.brarotro.webrtc.sdk.impl.util.BiConsumer;
import com.brarotro.webrtc.sdk.impl.util.Runner;
import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;

import strings.StringLookup;

public class PeerConnectionMediaMonitor {

    public static final int INITIAL_DELAY = 0;
    private static final String TOTAL_ID = null;
    private static final int DEFAULT_MONITOR_INTERVAL = 0;
    private static final int DEFAULT_MONITOR_ICE_CANDIDATE_INTERVAL = 0;
    private static final int DEFAULT_ERROR_LOGGING_INTERVAL = 0;


    private static final Logger LOGGER;



    /**
     * Static, so the tasks of every monitor run one at a time on this single thread, named after
     * the class.
     */
    private static final ScheduledExecutorService executor;

    static {
        // sets up the string table for this class
        StringLookup.init(PeerConnectionMediaMonitor.class, 260);
        LOGGER = Logger.getLogger(PeerConnectionMediaMonitor.class.getName());
        executor = Executors
                .newScheduledThreadPool(1, runnable -> new Thread(runnable, PeerConnectionMediaMonitor.class.getName()));
    }

    private final Gateway gateway;
    private final String callId;
    private final String name;
    private final PeerConnection peerConnection;
    private final MediaType mediaType;
    /**
     * Holds the last raw, undiffed snapshot per key. The keys are the track id for sender and
     * receiver stats, plus one key taken from the string table for the whole-connection summary.
     * The map is also the lock shared by the stats callbacks and stop.
     */
    private final Map<String, ExtractedStats> previousConferenceStats = new HashMap<>();
    /**
     * Round-trip times from summary samples, for as long as they are non-null. They are averaged
     * and cleared when stop builds audio totals.
     */
    private final List<Long> roundTripTimeMeasurementBuffer = new ArrayList<>();

    /**
     * A future is non-null while its task is scheduled. start uses null to avoid scheduling a task
     * twice, and stop nulls each future it cancels.
     */
    private ScheduledFuture<?> trackInterval;
    private ScheduledFuture<?> summaryInterval;
    private ScheduledFuture<?> iceCandidateInterval;
    private ScheduledFuture<?> errorLoggingInterval;
    /**
     * The last selected pair that was reported, so a pair is logged and sent only when it changes.
     */
    private CandidatePair candidatePair;
    private BiConsumer<NetworkQualityStatistics, CurrentMediaStats> networkQualityStatisticsListener;
    /**
     * Not final, so setConferenceId can later enable tasks that were skipped for lack of ids.
     */
    private String conferenceId;

    public PeerConnectionMediaMonitor(String callId, String name, String conferenceId, PeerConnection peerConnection, MediaType mediaType, Gateway gateway) {
        this.callId = callId;
        this.name = name;
        this.conferenceId = conferenceId;
        this.peerConnection = peerConnection;
        this.mediaType = mediaType;
        this.gateway = gateway;
    }

    /**
     * Schedules only the tasks whose future is null, so a second call adds nothing. After stop, it
     * schedules fresh tasks.
     */
    public synchronized void start() {
        if (iceCandidateInterval == null) {
            // With zero initial delay, each task first runs as soon as the shared thread is free.
            // Each later run is timed from the end of the one before.
            iceCandidateInterval = executor.scheduleWithFixedDelay(this::sendIceCandidates, INITIAL_DELAY, 10L, TimeUnit.SECONDS);
        }
        if (summaryInterval == null) {
            summaryInterval = executor.scheduleWithFixedDelay(this::sendSummaryStats, INITIAL_DELAY, 5L, TimeUnit.SECONDS);
        }
        if (trackInterval == null) {
            trackInterval = executor.scheduleWithFixedDelay(this::sendTrackStats, INITIAL_DELAY, 5L, TimeUnit.SECONDS);
        }
        if (errorLoggingInterval == null) {
            errorLoggingInterval = executor.scheduleWithFixedDelay(this::sendErrorLogs, INITIAL_DELAY, 5L, TimeUnit.SECONDS);
        }
    }

    /**
     * Builds totals before cancelling, so the last cached snapshots are still in place. Returns
     * null if no stats callback ever stored a snapshot.
     */
    public synchronized TotalMediaStats stop() {
        TotalMediaStats totalMediaStats;
        // Takes the callbacks' lock so that no snapshot is replaced while the totals iterate the
        // map.
        synchronized (previousConferenceStats) {
            totalMediaStats = sendTotalCallStats();
        }

        if (iceCandidateInterval != null && !iceCandidateInterval.isDone()) {
            iceCandidateInterval.cancel(true);
            iceCandidateInterval = null;
        }
        if (summaryInterval != null && !summaryInterval.isDone()) {
            summaryInterval.cancel(true);
            summaryInterval = null;
        }
        if (trackInterval != null && !trackInterval.isDone()) {
            trackInterval.cancel(true);
            trackInterval = null;
        }
        if (errorLoggingInterval != null && !errorLoggingInterval.isDone()) {
            errorLoggingInterval.cancel(true);
            errorLoggingInterval = null;
        }
        Runner.runOnBackendThread(LogService.shared::submitLogs);

        return totalMediaStats;
    }

    /**
     * Replaces any earlier listener. Null is allowed: emitNetworkQualityStats checks for null
     * before calling it.
     */
    public synchronized void onNetworkQualityStatistics(BiConsumer<NetworkQualityStatistics, CurrentMediaStats> networkQualityStatisticsListener) {
        this.networkQualityStatisticsListener = networkQualityStatisticsListener;
    }

    protected boolean isAudio() {
        return MediaType.AUDIO.equals(mediaType);
    }

    protected boolean isVideo() {
        return MediaType.VIDEO.equals(mediaType);
    }

    /**
     * Called from every summary and track callback, under the cache lock. It logs and sends only
     * when a non-null pair differs by equals from the kept one, which it then replaces.
     */
    private void sendSelectedCandidatePair(RTCStatsReport statsReport) {
        CandidatePair candidatePair = MediaStatsAdapter.extractSelectedCandidatePair(statsReport, mediaType);
        if (candidatePair != null && !candidatePair.equals(this.candidatePair)) {
            this.candidatePair = candidatePair;
            LogService.shared.addLog(new SelectedIceCandidatePairLogEvent(callId, candidatePair));
            gateway.sendMessage(RequestFactory.iceCandidatePairSelected(callId, this.candidatePair));
        }
    }

    /**
     * Works on the raw snapshots, not diffs. For audio, each per-track entry overwrites the
     * counters in the total audio stats, so with several tracks the values come from whichever
     * entry the HashMap yields last. The codec keeps the first non-null value.
     */
    private TotalMediaStats sendTotalCallStats() {
        if (previousConferenceStats.isEmpty()) {
            return null;
        }
        TotalMediaStats totalMediaStats = new TotalMediaStats();

        for (Map.Entry<String, ExtractedStats> entry : previousConferenceStats.entrySet()) {
            String id = entry.getKey();
            ExtractedStats extractedStats = entry.getValue();
            boolean isTotal = StringLookup.get(48779).equals(id);
            String statsName = StringLookup.get(48780);

            if (!isTotal) {
                if (isAudio()) {
                    fillAudioStats(extractedStats, totalMediaStats.getTotalAudioStats());
                }

                sendExtractedStats(extractedStats, id, statsName);
            } else {
                if (isAudio()) {
                    totalMediaStats.getTotalAudioStats().setRoundTripTime(getTotalRTT());
                    // Cleared once averaged, so later summary samples start a new average.
                    roundTripTimeMeasurementBuffer.clear();
                }

                sendExtractedMediaStats(extractedStats, extractedStats.getCallStats().getTimestamp(), statsName);
            }
        }
        return totalMediaStats;
    }

    /**
     * Runs without the id and ICE checks the other tasks make.
     */
    private synchronized void sendErrorLogs() {
        LogService.shared.submitErrors(gateway);
    }

    private synchronized void sendTrackStats() {
        // Skipped until a call id or a conference id is set, and while ICE is neither connected
        // nor completed.
        if (callId == null && conferenceId == null) {
            return;
        }
        if (!isIceConnected()) {
            return;
        }

        // Each sender and receiver gets its own asynchronous stats request and callback.
        for (RtpSender sender : peerConnection.getSenders()) {
            sendStatsForSender(sender);
        }

        for (RtpReceiver receiver : peerConnection.getReceivers()) {
            sendStatsForReceiver(receiver);
        }
    }

    private synchronized void sendSummaryStats() {
        if (callId == null && conferenceId == null) {
            return;
        }
        if (!isIceConnected()) {
            return;
        }
        sendSummaryStatsForPeerConnection();
    }

    private synchronized void sendIceCandidates() {
        if (callId == null && conferenceId == null) {
            return;
        }
        if (!isIceConnected()) {
            return;
        }

        // Logs every candidate pair in the report, not just the selected one, once per 10-second
        // run.
        peerConnection.getStats(statsReport -> {
            List<CandidatePair> candidatePairs = MediaStatsAdapter.extractCandidatePairs(statsReport, mediaType);

            for (CandidatePair candidatePair : candidatePairs) {
                IceCandidatePairLogEvent event = new IceCandidatePairLogEvent(callId, candidatePair);
                LogService.shared.addLog(event);
            }
        });
    }

    /**
     * Scores the interval in the diffed stats. It needs remote and local audio and a current
     * round-trip time, and returns silently if any is missing. The codec comes from the remote
     * side, falling back to the local side, and a missing codec is logged as an error.
     */
    private void emitNetworkQualityStats(ExtractedStats previousStats, ExtractedStats extractedStats) {
        AudioRemoteMediaStats remoteAudioStats = extractedStats.remoteAudio();
        if (remoteAudioStats == null) {
            return;
        }

        AudioLocalMediaStats localAudioStats = extractedStats.localAudio();
        if (localAudioStats == null) {
            return;
        }

        Long rtt = extractedStats.getCallStats().getCurrentRoundTripTime();
        if (rtt == null) {
            return;
        }

        String remoteCodec = remoteAudioStats.getCodec();
        String localCodec = localAudioStats.getCodec();
        String codecToBeUsed = remoteCodec != null ? remoteCodec : localCodec;
        if (codecToBeUsed == null) {
            LOGGER.error(StringLookup.get(48776));
            return;
        }

        NetworkQualityStatistics current = NetworkQualityStatistics.forRTCStats(rtt, remoteAudioStats.getJitter(), remoteAudioStats.getPacketsReceived(), remoteAudioStats.getPacketsLost(), codecToBeUsed);
        // Nothing is stored or passed on for the first summary sample, where previousStats is
        // null, or when the score is exactly 1.0.
        if (previousStats != null && current.mos() != 1.0d) {
            // Written onto the diff, which the caller logs right after.
            extractedStats.getCallStats().setMos(current.mos());
            if (networkQualityStatisticsListener != null) {
                CurrentMediaStats currentMediaStats = getCurrentMediaStats(extractedStats, remoteAudioStats, localAudioStats);
                networkQualityStatisticsListener.accept(current, currentMediaStats);
            }
        }
    }

    /**
     * Builds a fresh audio snapshot for the listener, using the same codec preference as the
     * scoring.
     */
    private CurrentMediaStats getCurrentMediaStats(ExtractedStats extractedStats, AudioRemoteMediaStats remoteAudioStats, AudioLocalMediaStats localAudioStats) {
        CurrentMediaStats currentMediaStats = new CurrentMediaStats();
        AudioStats audioStats = new AudioStats();
        audioStats.setRoundTripTime(extractedStats.getCallStats().getCurrentRoundTripTime());
        audioStats.setJitter(remoteAudioStats.getJitter());
        audioStats.setCodec(remoteAudioStats.getCodec() != null ? remoteAudioStats.getCodec() : localAudioStats.getCodec());
        audioStats.setPacketsLost(remoteAudioStats.getPacketsLost());
        audioStats.setPacketsReceived(remoteAudioStats.getPacketsReceived());
        audioStats.setBytesReceived(remoteAudioStats.getBytesReceived());
        audioStats.setPacketsSent(localAudioStats.getPacketsSent());
        audioStats.setRetransmittedPacketsSent(localAudioStats.getRetransmittedPacketsSent());
        audioStats.setBytesSent(localAudioStats.getBytesSent());
        audioStats.setRetransmittedBytesSent(localAudioStats.getRetransmittedBytesSent());
        currentMediaStats.setCurrentAudioStats(audioStats);
        return currentMediaStats;
    }

    private void sendSummaryStatsForPeerConnection() {
        peerConnection.getStats(statsReport -> {
            // Stats callbacks lock the cache, not this monitor: the scheduled tasks hold the
            // monitor while they wait on the library thread that runs these callbacks.
            synchronized (previousConferenceStats) {
                ExtractedStats extractedStats = MediaStatsAdapter.extract(statsReport, isVideo());
                String totalId = StringLookup.get(48781);
                // The diff compares against the previous raw snapshot, and the new raw one is
                // stored only afterwards. That way the next diff covers just the next interval.
                ExtractedStats previousStats = previousConferenceStats.get(totalId);

                ExtractedStats diff = MediaStatsDiffUtil.diff(previousStats, extractedStats, isVideo());
                // Runs before the diff is logged, so the MOS it sets on the call stats goes out
                // with the log event.
                emitNetworkQualityStats(previousStats, diff);

                sendExtractedMediaStats(diff, diff.getCallStats().getTimestamp(), name);
                previousConferenceStats.put(totalId, extractedStats);

                // Takes the round-trip time from the raw snapshot, and skips it when null, so
                // getTotalRTT averages only real samples.
                if (extractedStats.getCallStats().getCurrentRoundTripTime() != null) {
                    roundTripTimeMeasurementBuffer.add(extractedStats.getCallStats().getCurrentRoundTripTime());
                }

                sendSelectedCandidatePair(statsReport);
            }
        });
    }

    /**
     * Senders without a track are skipped. The callback diffs against the snapshot cached under
     * the track id and then replaces it, as receivers do.
     */
    private void sendStatsForSender(RtpSender sender) {
        MediaStreamTrack track = sender.track();
        if (track != null) {
            String id = track.id();
            // This local name shadows the field; this.name supplies the monitor's prefix.
            String name = this.name + StringLookup.get(48778) + id;
            peerConnection.getStats(sender, statsReport -> {
                synchronized (previousConferenceStats) {
                    ExtractedStats extractedStats = MediaStatsAdapter.extract(statsReport, isVideo());
                    ExtractedStats previousStats = previousConferenceStats.get(id);

                    ExtractedStats diff = MediaStatsDiffUtil.diff(previousStats, extractedStats, isVideo());

                    sendExtractedStats(diff, id, name);
                    previousConferenceStats.put(id, extractedStats);

                    sendSelectedCandidatePair(statsReport);
                }
            });
        }
    }

    private void sendStatsForReceiver(RtpReceiver receiver) {
        MediaStreamTrack track = receiver.track();
        if (track != null) {
            String id = track.id();
            String name = this.name + StringLookup.get(48777) + id;
            peerConnection.getStats(receiver, statsReport -> {
                synchronized (previousConferenceStats) {
                    ExtractedStats extractedStats = MediaStatsAdapter.extract(statsReport, isVideo());
                    ExtractedStats previousStats = previousConferenceStats.get(id);

                    ExtractedStats diff = MediaStatsDiffUtil.diff(previousStats, extractedStats, isVideo());
                    sendExtractedStats(diff, id, name);
                    previousConferenceStats.put(id, extractedStats);

                    sendSelectedCandidatePair(statsReport);
                }
            });
        }
    }

    private void sendExtractedMediaStats(ExtractedStats extractedStats, long timestamp, String name) {
        extractedStats.setTrackId(extractedStats.getTrackId());
        // The event carries both the label passed in and the monitor's own name.
        MediaExtractedStatsLogEvent event = new MediaExtractedStatsLogEvent(name, callId, extractedStats, this.name, conferenceId, timestamp);
        LogService.shared.addLog(event);
    }

    private long getTotalRTT() {
        long sum = 0L;
        for (long value : roundTripTimeMeasurementBuffer) {
            sum += value;
        }
        // Rounds the mean to the nearest millisecond. For example, 120, 80 and 95 sum to 295,
        // giving 98.33, which returns 98. An empty buffer divides 0 by 0.0, giving NaN, which
        // Math.round turns into 0.
        return Math.round((double) sum / roundTripTimeMeasurementBuffer.size());
    }

    private void fillAudioStats(ExtractedStats extractedStats, AudioStats totalAudioStats) {
        AudioLocalMediaStats localAudio = extractedStats.localAudio();
        if (localAudio != null) {
            fillLocalAudioStats(totalAudioStats, localAudio);
        }
        AudioRemoteMediaStats remoteAudioStats = extractedStats.remoteAudio();
        if (remoteAudioStats != null) {
            fillRemoteAudioStats(totalAudioStats, remoteAudioStats);
        }
    }

    private void fillRemoteAudioStats(AudioStats totalAudioStats, AudioRemoteMediaStats remoteAudioStats) {
        // Fills the codec only if it is still empty, so the first non-null codec is kept.
        if (totalAudioStats.getCodec() == null) {
            totalAudioStats.setCodec(remoteAudioStats.getCodec());
        }
        totalAudioStats.setBytesReceived(remoteAudioStats.getBytesReceived());
        totalAudioStats.setPacketsReceived(remoteAudioStats.getPacketsReceived());
        totalAudioStats.setPacketsLost(remoteAudioStats.getPacketsLost());
        totalAudioStats.setJitter(remoteAudioStats.getJitter());
    }

    private void fillLocalAudioStats(AudioStats audioStats, AudioLocalMediaStats localAudioStats) {
        if (audioStats.getCodec() == null) {
            audioStats.setCodec(localAudioStats.getCodec());
        }
        audioStats.setBytesSent(localAudioStats.getBytesSent());
        audioStats.setPacketsSent(localAudioStats.getPacketsSent());
        audioStats.setRetransmittedBytesSent(localAudioStats.getRetransmittedBytesSent());
        audioStats.setRetransmittedPacketsSent(localAudioStats.getRetransmittedPacketsSent());
    }

    private void sendExtractedMediaStats(LocalMediaStats localMediaStats, long timestamp, String trackId, String name) {
        // A null trackId keeps the stats' own id. Otherwise the caller's key overwrites it on the
        // stats object itself before logging.
        localMediaStats.setTrackId(trackId == null ? localMediaStats.getTrackId() : trackId);
        MediaLocalStatsLogEvent event = new MediaLocalStatsLogEvent(name, callId, localMediaStats, this.name, conferenceId, timestamp);
        LogService.shared.addLog(event);
    }

    private void sendExtractedMediaStats(RemoteMediaStats remoteMediaStats, long timestamp, String trackId, String name) {
        remoteMediaStats.setTrackId(trackId == null ? remoteMediaStats.getTrackId() : trackId);
        MediaRemoteStatsLogEvent event = new MediaRemoteStatsLogEvent(name, callId, remoteMediaStats, this.name, conferenceId, timestamp);
        LogService.shared.addLog(event);
    }

    /**
     * Logs each local and remote entry as its own event, all stamped with the call-level
     * timestamp.
     */
    private void sendExtractedStats(ExtractedStats extractedStats, String trackId, String name) {
        for (Map.Entry<String, LocalMediaStats> localStatsEntry : extractedStats.getExtractedLocalStats().entrySet()) {
            sendExtractedMediaStats(localStatsEntry.getValue(), extractedStats.getCallStats().getTimestamp(), trackId, name);
        }
        for (Map.Entry<String, RemoteMediaStats> remoteMediaStatsEntry : extractedStats.getExtractedRemoteStats().entrySet()) {
            sendExtractedMediaStats(remoteMediaStatsEntry.getValue(), extractedStats.getCallStats().getTimestamp(), trackId, name);
        }
    }

    private boolean isIceConnected() {
        PeerConnection.IceConnectionState iceConnectionState = peerConnection.iceConnectionState();
        // Only CONNECTED and COMPLETED count. Any other state, including null, makes the tasks
        // skip this run.
        return PeerConnection.IceConnectionState.COMPLETED.equals(iceConnectionState) || PeerConnection.IceConnectionState.CONNECTED.equals(iceConnectionState);
    }

    /**
     * Takes the monitor lock that the scheduled tasks hold while they check the ids.
     */
    public synchronized void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
