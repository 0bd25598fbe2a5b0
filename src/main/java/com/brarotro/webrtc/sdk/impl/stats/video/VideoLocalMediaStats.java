/*
 * Holds the video statistics for one locally sent stream, identified by the ssrc handed to
 * LocalMediaStats: frame size, frame and key-frame counts, NACK, FIR and PLI counters, the QP sum
 * and average, and a quality-limitation reason. Every field starts at zero or null and changes
 * only through its own setter. Nothing here computes one field from another, so a reader sees
 * exactly what the last setter call stored.
 */
package com.brarotro.webrtc.sdk.impl.stats.video;

import com.brarotro.webrtc.sdk.impl.stats.LocalMediaStats;

import ypncmcas.t;

public class VideoLocalMediaStats extends LocalMediaStats {

    private long frameWidth;
    private long frameHeight;
    private long framesSent;
    private long framesEncoded;
    private long keyFramesEncoded;
    private long nackCount;
    private long firCount;
    private long pliCount;
    /**
     * Transient, so Java serialization and Gson's default serialization both skip it, but toString
     * still prints it.
     */
    private transient long qpSum;
    /**
     * Stored exactly as given; no code here divides qpSum by framesEncoded or keeps the two values
     * in step.
     */
    private long averageQP;
    /**
     * Stays null until its setter runs, and string concatenation in toString then prints the word
     * null.
     */
    private String qualityLimitationReason;

    /**
     * The ssrc goes to LocalMediaStats unchanged, and every video field keeps its default.
     */
    public VideoLocalMediaStats(String ssrc) {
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

    public long getFramesSent() {
        return framesSent;
    }

    public void setFramesSent(long framesSent) {
        this.framesSent = framesSent;
    }

    public long getFramesEncoded() {
        return framesEncoded;
    }

    public void setFramesEncoded(long framesEncoded) {
        this.framesEncoded = framesEncoded;
    }

    public long getKeyFramesEncoded() {
        return keyFramesEncoded;
    }

    public void setKeyFramesEncoded(long keyFramesEncoded) {
        this.keyFramesEncoded = keyFramesEncoded;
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

    public String getQualityLimitationReason() {
        return qualityLimitationReason;
    }

    public void setQualityLimitationReason(String qualityLimitationReason) {
        this.qualityLimitationReason = qualityLimitationReason;
    }

    @Override
    public String toString() {

        // Emits the eleven fields in declaration order, each preceded by the result of a t.a call,
        // and ends with one more t.a result; fields held by LocalMediaStats are not included
        // because super.toString is never called.
        return t.a(87530) + frameWidth +
                t.a(87531) + frameHeight +
                t.a(87532) + framesSent +
                t.a(87533) + framesEncoded +
                t.a(87534) + keyFramesEncoded +
                t.a(87535) + nackCount +
                t.a(87536) + firCount +
                t.a(87537) + pliCount +
                t.a(87538) + qpSum +
                t.a(87539) + averageQP +
                t.a(87540) + qualityLimitationReason +
                t.a(87541);
    }

    /**
     * Always true here, which marks this class as the video variant of LocalMediaStats.
     */
    @Override
    public boolean video() {
        return true;
    }
}
