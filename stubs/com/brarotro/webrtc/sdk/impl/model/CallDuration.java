// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

import java.util.Date;

/** Start, establish and end times of a call; the duration counts from establishment, in seconds. */
public class CallDuration {
    private final Date startTime = new Date();
    private Date establishTime;
    private Date endTime;

    public void setCallEstablished() {
        establishTime = new Date();
    }

    public void setCallEnded() {
        endTime = new Date();
    }

    public int duration() {
        if (establishTime == null) {
            return 0;
        }
        Date end = endTime != null ? endTime : new Date();
        return (int) ((end.getTime() - establishTime.getTime()) / 1000);
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEstablishTime() {
        return establishTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
