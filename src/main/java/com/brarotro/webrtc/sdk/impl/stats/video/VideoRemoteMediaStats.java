/*
 * Holds the video statistics for one received stream, identified by the ssrc handed to
 * RemoteMediaStats: frame size, received, decoded, key-frame and dropped frame counts, NACK, FIR
 * and PLI counters, and the QP sum and average. Each field starts at zero and changes only through
 * its own setter. No field is derived from another, so readers see whatever was last stored.
 */
package com.brarotro.webrtc.sdk.impl.stats.video;

import com.brarotro.webrtc.sdk.impl.stats.RemoteMediaStats;

import ypncmcas.t;

public class VideoRemoteMediaStats extends RemoteMediaStats {

    private long frameWidth;
    private long frameHeight;
    private long framesReceived;
    private long framesDecoded;
    private long keyFramesDecoded;
    private long framesDropped;
    private long nackCount;
    private long firCount;
    private long pliCount;
    /**
     * Transient, so Java serialization and Gson's default serialization skip it, while toString
     * still prints it.
     */
    private transient long qpSum;
    /**
     * Kept as given; nothing here recomputes it from qpSum and framesDecoded.
     */
    private long averageQP;

    /**
     * Passes the ssrc to RemoteMediaStats; all video counters begin at zero.
     */
    public VideoRemoteMediaStats(String ssrc) {
        super(ssrc);
    }

    public long getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(long frameWidth) {
        this.frameWidth = frameWidth;
    }

    public long getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(long frameHeight) {
        this.frameHeight = frameHeight;
    }

    public long getFramesReceived() {
        return framesReceived;
    }

    public void setFramesReceived(long framesReceived) {
        this.framesReceived = framesReceived;
    }

    public long getFramesDecoded() {
        return framesDecoded;
    }

    public void setFramesDecoded(long framesDecoded) {
        this.framesDecoded = framesDecoded;
    }

    public long getKeyFramesDecoded() {
        return keyFramesDecoded;
    }

    public void setKeyFramesDecoded(long keyFramesDecoded) {
        this.keyFramesDecoded = keyFramesDecoded;
    }

    public long getFramesDropped() {
        return framesDropped;
    }

    public void setFramesDropped(long framesDropped) {
        this.framesDropped = framesDropped;
    }

    public long getNackCount() {
        return nackCount;
    }

    public void setNackCount(long nackCount) {
        this.nackCount = nackCount;
    }

    public long getFirCount() {
        return firCount;
    }

    public void setFirCount(long firCount) {
        this.firCount = firCount;
    }

    public long getPliCount() {
        return pliCount;
    }

    public void setPliCount(long pliCount) {
        this.pliCount = pliCount;
    }

    public long getQpSum() {
        return qpSum;
    }

    public void setQpSum(long qpSum) {
        this.qpSum = qpSum;
    }

    public long getAverageQP() {
        return averageQP;
    }

    public void setAverageQP(long averageQP) {
        this.averageQP = averageQP;
    }

    @Override
    public String toString() {

        // Prints the eleven fields in declaration order after t.a results, and fields held by
        // RemoteMediaStats are left out. The closing '}' is a char, but because the left operand
        // is already a String it is appended as the character, not its numeric code.
        return t.a(84046) + frameWidth +
                t.a(84047) + frameHeight +
                t.a(84048) + framesReceived +
                t.a(84049) + framesDecoded +
                t.a(84050) + keyFramesDecoded +
                t.a(84051) + framesDropped +
                t.a(84052) + nackCount +
                t.a(84053) + firCount +
                t.a(84054) + pliCount +
                t.a(84055) + qpSum +
                t.a(84056) + averageQP +
                '}';
    }

    /**
     * Always true, marking this as the video variant of RemoteMediaStats.
     */
    @Override
    public boolean video() {
        return true;
    }
}
