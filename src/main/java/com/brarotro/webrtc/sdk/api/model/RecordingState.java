/*
 * Mutable holder for three independent recording types, one each for call, dialog and conference
 * recording.
 */
package com.brarotro.webrtc.sdk.api.model;

import com.brarotro.webrtc.sdk.api.options.RecordingType;

public class RecordingState {

    private RecordingType callRecording;
    private RecordingType dialogRecording;
    private RecordingType conferenceRecording;

    /**
     * Leaves all three types null until the matching setters are called.
     */
    public RecordingState() {
    }

    /**
     * Sets all three at once; the arguments are stored as given, so any of them may be null.
     */
    public RecordingState(RecordingType callRecording, RecordingType dialogRecording, RecordingType conferenceRecording) {
        this.callRecording = callRecording;
        this.dialogRecording = dialogRecording;
        this.conferenceRecording = conferenceRecording;
    }

    /**
     * Each setter changes only its own field, so the three can be updated in any order.
     */
    public void setCallRecording(RecordingType callRecording) {
        this.callRecording = callRecording;
    }

    public void setDialogRecording(RecordingType dialogRecording) {
        this.dialogRecording = dialogRecording;
    }

    public void setConferenceRecording(RecordingType conferenceRecording) {
        this.conferenceRecording = conferenceRecording;
    }

    public RecordingType getCallRecording() {
        return callRecording;
    }

    public RecordingType getDialogRecording() {
        return dialogRecording;
    }

    public RecordingType getConferenceRecording() {
        return conferenceRecording;
    }
}
