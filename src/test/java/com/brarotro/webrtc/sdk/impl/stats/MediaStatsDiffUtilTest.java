package com.brarotro.webrtc.sdk.impl.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotro.webrtc.sdk.impl.stats.audio.AudioLocalMediaStats;
import com.brarotro.webrtc.sdk.impl.stats.audio.AudioRemoteMediaStats;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

// The interval stats a call reports are the difference of two cumulative samples.
public class MediaStatsDiffUtilTest {

    // A stream that first appears in this sample ("a", iterated before "b") leaves the other streams in the diff.
    @Test
    public void aNewStreamLeavesTheOtherStreamsInTheDiff() {
        ExtractedStats previous = stats(remote("b", 0, 0), local("b"));
        Map<String, RemoteMediaStats> remote = new HashMap<>();
        remote.put("a", new AudioRemoteMediaStats("a"));
        remote.put("b", new AudioRemoteMediaStats("b"));
        Map<String, LocalMediaStats> local = new HashMap<>();
        local.put("a", new AudioLocalMediaStats("a"));
        local.put("b", new AudioLocalMediaStats("b"));

        ExtractedStats diff = MediaStatsDiffUtil.diff(previous, new ExtractedStats(new CallStats(false), remote, local), false);

        assertTrue(diff.getExtractedRemoteStats().containsKey("b"));
        assertTrue(diff.getExtractedLocalStats().containsKey("b"));
    }

    // WebRTC counts the jitter buffer delay in seconds: 0.5 s over 100 samples is 5 ms a sample.
    @Test
    public void theAverageJitterBufferDelayOfAnIntervalIsInMilliseconds() {
        ExtractedStats previous = stats(remote("b", 1.0, 100), local("b"));
        ExtractedStats current = stats(remote("b", 1.5, 200), local("b"));

        ExtractedStats diff = MediaStatsDiffUtil.diff(previous, current, false);

        assertEquals(5, diff.getExtractedRemoteStats().get("b").getAverageJitterBufferDelay());
    }

    private static RemoteMediaStats remote(String id, double jitterBufferDelay, long emitted) {
        RemoteMediaStats stats = new AudioRemoteMediaStats(id);
        stats.setJitterBufferDelay(jitterBufferDelay);
        stats.setJitterBufferEmittedCount(emitted);
        return stats;
    }

    private static LocalMediaStats local(String id) {
        return new AudioLocalMediaStats(id);
    }

    private static ExtractedStats stats(RemoteMediaStats remote, LocalMediaStats local) {
        Map<String, RemoteMediaStats> remoteMap = new HashMap<>();
        remoteMap.put(remote.getId(), remote);
        Map<String, LocalMediaStats> localMap = new HashMap<>();
        localMap.put(local.getId(), local);
        return new ExtractedStats(new CallStats(false), remoteMap, localMap);
    }
}
